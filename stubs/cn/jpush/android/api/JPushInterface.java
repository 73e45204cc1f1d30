// Stand-in for JPush's JPushInterface (push notifications). No push service is reached: starting,
// stopping and resuming push do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
