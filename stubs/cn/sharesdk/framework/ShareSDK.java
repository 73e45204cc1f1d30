// Stand-in for ShareSDK's ShareSDK entry point. The stand-in sharing needs no start-up or
// shut-down work.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
