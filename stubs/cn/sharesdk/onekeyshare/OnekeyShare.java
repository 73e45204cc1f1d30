// Stand-in for ShareSDK's OnekeyShare (the one-tap share dialog). No platform is reached: show()
// shares to QZone as if the user had picked it there: the customize callback is asked first, the
// share (its text and title link) is kept in lastShared, and the completion is reported to the
// callback on the main looper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;

public class OnekeyShare {
	/** The last share shown, for whoever checks what was shared. */
	public static OnekeyShare lastShared;

	public String titleUrl;
	public String text;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setSilent(boolean silent) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		final Platform platform = new QZone();
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, new Platform.ShareParams());
		}
		lastShared = this;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
				}
			});
		}
	}
}
