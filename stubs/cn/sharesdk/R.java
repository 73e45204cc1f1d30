// Stand-in for ShareSDK's resource class cn.sharesdk.R: the names the code uses, holding the same
// numbers as the app's com.welsatix.weivillage.R.
package cn.sharesdk;

public final class R {

	public static final class string {
		public static final int google_plus_client_inavailable = 2131099652;
		public static final int pinterest_client_inavailable = 2131099654;
		public static final int qq_client_inavailable = 2131099653;
		public static final int wechat_client_inavailable = 2131099651;
	}
}
