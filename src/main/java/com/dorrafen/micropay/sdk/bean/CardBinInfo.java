package com.dorrafen.micropay.sdk.bean;

/**
 * 卡bin信息：支持的银行卡
 */
public class CardBinInfo {
	/** 卡号，由页面填入 */
	public String cardNo;
	/** DEBIT_CARD 储蓄卡，CREDIT_CARD 信用卡 */
	public String cardType;
	public String bankName;
	public String bankCode;
	/** 银行图标的地址 */
	public String smallIcon;
	/** 单笔限额 */
	public String singleMaxAmount;
	/** 单日限额 */
	public String dailyMaxAmount;
}
