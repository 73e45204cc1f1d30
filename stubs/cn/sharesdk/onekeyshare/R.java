// Stand-in for ShareSDK's one-key-share resource class cn.sharesdk.onekeyshare.R: the names the
// code uses, holding the same numbers as the app's com.welsatix.weivillage.R.
package cn.sharesdk.onekeyshare;

public final class R {

	public static final class drawable {
		public static final int auth_follow_cb_unc = 2130837514;
		public static final int auth_title_back = 2130837515;
	}
}
