/*
 * Reads the display height in pixels once, when constructed, from the activity's default display
 * metrics; later rotation does not update it.
 */
package com.welsatix.hl.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息(px)
 */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
