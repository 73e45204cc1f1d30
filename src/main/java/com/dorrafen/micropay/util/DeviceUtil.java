/*
 * Builds a device identifier by joining the build model and the Secure ANDROID_ID with a vertical
 * bar, in the form "model|id".
 */
package com.dorrafen.micropay.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class DeviceUtil {

	/** 设备标识：型号和ANDROID_ID */
	public static String getDeviceInfo(Context context) {
		return Build.MODEL + "|" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
