/*
 * Logs errors and info under C.LOG_TAG, putting the given class's full name before each message.
 */
package com.welsatix.constdata;

import android.util.Log;

/**
 * 日志工具：tag为C.LOG_TAG，内容前加上调用类的类名
 */
public class L {

	public static void e(Class<?> clazz, String msg) {
		Log.e(C.LOG_TAG, clazz.getName() + "--->" + msg);
	}

	public static void i(Class<?> clazz, String msg) {
		Log.i(C.LOG_TAG, clazz.getName() + "--->" + msg);
	}
}
