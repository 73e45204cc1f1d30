// Stand-in for ShareSDK's Platform: a place to share to, known by its name.
package cn.sharesdk.framework;

public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	public abstract String getName();

	/** What is shared to a platform. */
	public static class ShareParams {
	}
}
