/*
 * Throttles taps through one static timestamp shared by all callers; a rejected tap does not reset
 * the timestamp.
 */
package com.welsatix.hl.util;

public class CommonUtils {

	private static long lastClickTime;

	/**
	 * 防止重复点击：距上次有效点击不到500毫秒时返回true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
