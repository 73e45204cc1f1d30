/*
 * Holds one bound card from a queryBindCard reply; resultCode is private and read only through its
 * getter.
 */
package com.dorrafen.micropay.sdk.bean;

/**
 * 已绑定的银行卡（queryBindCard的结果）
 */
public class CardBindInfo {
	private String resultCode;
	public String bankAccountNo;
	public String bankName;
	public String cardType;
	/** 银行预留手机号 */
	public String mobileNo;

	public String getResultCode() {
		return resultCode;
	}
}
