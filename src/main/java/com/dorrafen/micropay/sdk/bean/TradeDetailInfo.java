/*
 * Carries a queryTradeInfo reply: trade and order numbers, status, seller, amount, and the foreign
 * currency with its amount and rate. Amounts are strings while rate is a double that stays 0 when
 * never set.
 */
package com.dorrafen.micropay.sdk.bean;

/**
 * 交易信息（queryTradeInfo的结果）
 */
public class TradeDetailInfo {
	private String resultCode;
	private String resultMessage;
	public String tradeNo;
	/** 商户订单号 */
	public String outOrderNo;
	/** WAIT_BUYER_PAY、TRADE_FINISHED、TRADE_CLOSED等 */
	public String tradeStatus;
	public String sellerRealName;
	public String tradeAmount;
	/** 外币币种和金额 */
	public String swapCurrency;
	public String swapAmount;
	/** 汇率 */
	public double rate;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
