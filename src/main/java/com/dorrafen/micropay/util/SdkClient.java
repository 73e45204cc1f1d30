/*
 * Builds signed parameter maps for the payment gateway. Each public builder passes a service name
 * and key-value pairs to build, which adds partnerId, drops null values and keeps the keys sorted
 * in a TreeMap. sign then joins the sorted pairs as key=value with ampersands, appends
 * SECURITY_KEY and stores the MD5 hex digest as sign. PARTNER_ID_VAL and SECURITY_KEY must be set
 * before any builder is called.
 */
package com.dorrafen.micropay.util;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付网关的请求参数：每个请求带服务名service、合作者partnerId和签名sign
 */
public final class SdkClient {
	/** 支付网关地址 */
	public static final String SERVER_URL = "http://pay.example/gateway";

	public static String PARTNER_ID_VAL;
	/** 签名密钥 */
	public static String SECURITY_KEY;
	public static Context mContext;

	/** 按服务名和键值对生成参数，值为null的不发 */
	private static Map<String, String> build(String service, String... keyValues) {
		// The TreeMap keeps keys in ascending order, so the signed text does not depend on
		// insertion order; sign is added only after it is computed, so it is not part of its own
		// input.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("service", service);
		params.put("partnerId", PARTNER_ID_VAL);
		// keyValues alternate key, value; an odd-length array throws
		// ArrayIndexOutOfBoundsException on its last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			// A null value leaves its key out entirely, so it is neither sent nor signed.
			if (keyValues[i + 1] != null) {
				params.put(keyValues[i], keyValues[i + 1]);
			}
		}
		params.put("sign", sign(params));
		return params;
	}

	/** 签名：按键排序的"k=v&k=v"接上密钥后取MD5 */
	private static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// For service=a, partnerId=p and tradeNo=t, the text becomes
			// partnerId=p&service=a&tradeNo=t, and the key follows directly with no separator.
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(param.getKey()).append('=').append(param.getValue());
		}
		text.append(SECURITY_KEY);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			// Signum 1 keeps the digest positive, and %032x pads leading zeros so the result is
			// always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			// Java platforms are required to support MD5 and UTF-8, so this only wraps checked
			// exceptions.
			throw new IllegalStateException(e);
		}
	}

	public static Map<String, String> buildQueryTradeParams(String tradeNo) {
		return build("queryTradeInfo", "tradeNo", tradeNo);
	}

	public static Map<String, String> buildQueryBindCardParams(String userId, String deviceInfo) {
		return build("queryBindCard", "userId", userId, "deviceInfo", deviceInfo);
	}

	/** cardNo为null时查询全部支持的银行 */
	public static Map<String, String> buildQuerySupportBankParams(String cardNo) {
		return build("querySupportBank", "cardNo", cardNo);
	}

	public static Map<String, String> buildVerifyCodeParams(String mobileNo, String tradeNo) {
		return build("getVerifyCode", "mobileNo", mobileNo, "tradeNo", tradeNo);
	}

	public static Map<String, String> buildMobilePayParams(String tradeNo, String bankAccountName,
			String mobileNo, String certNo, String cardNo, String bankCode, String cardType,
			String validDate, String cvv2, boolean saveCard, String payPassword, String verifyCode) {
		// saveCard is sent as "true" or "false", and a null validDate or cvv2 is left out.
		return build("mobilePay", "tradeNo", tradeNo, "bankAccountName", bankAccountName,
				"mobileNo", mobileNo, "certNo", certNo, "cardNo", cardNo, "bankCode", bankCode,
				"cardType", cardType, "validDate", validDate, "cvv2", cvv2,
				"saveCard", String.valueOf(saveCard), "payPassword", payPassword, "verifyCode", verifyCode);
	}

	public static Map<String, String> buildMobileBindPayParams(String payPassword, String tradeNo,
			String cardNo, String validDate, String cvv2, String verifyCode) {
		return build("mobileBindPay", "payPassword", payPassword, "tradeNo", tradeNo, "cardNo", cardNo,
				"validDate", validDate, "cvv2", cvv2, "verifyCode", verifyCode);
	}
}
