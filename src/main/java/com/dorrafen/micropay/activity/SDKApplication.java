/*
 * Gives display text for payment pages: Chinese names for card type codes, with an empty string
 * for unknown types, and currency symbols, where null or CNY gives the yuan sign and unknown codes
 * are returned unchanged.
 */
package com.dorrafen.micropay.activity;

import android.app.Application;

/**
 * 支付SDK的Application，宿主的Application继承它
 */
public class SDKApplication extends Application {

	/** 卡类型的中文名 */
	public static String getCardTypeName(String cardType) {
		if ("DEBIT_CARD".equals(cardType)) {
			return "储蓄卡";
		} else if ("CREDIT_CARD".equals(cardType)) {
			return "信用卡";
		}
		return "";
	}

	/** 币种的符号，未知币种显示币种代码 */
	public static String getCurrencySymbol(String currency) {
		if (currency == null || "CNY".equals(currency)) {
			return "￥";
		} else if ("USD".equals(currency)) {
			return "$";
		}
		return currency;
	}
}
