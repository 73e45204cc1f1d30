package com.dorrafen.micropay.util;

/**
 * SDK返回给宿主的结果码（setResult）
 */
public final class ApiConstants {
	/** 支付成功 */
	public static final int CODE_OK = 200;
	/** 交易正在处理 */
	public static final int CODE_CREATED = 201;
	/** 交易被取消（默认结果） */
	public static final int CODE_REDIRECT = 300;
	/** 支付失败 */
	public static final int CODE_BAD_REQUEST = 400;
	/** 数据异常（校验失败、参数错误等） */
	public static final int CODE_UNAUTHORIZED = 401;
}
