/*
 * Builds and shows a one-key share dialog with the ShareSDK OnekeyShare component, then reports
 * the outcome to the caller's Handler. oneKeyToShare creates a fresh OnekeyShare, stores it in a
 * static field, and sets the notification, title, link, cut-down text and site. It attaches a
 * OneKeyShareCallback that wraps the handler, plus a customize callback that adds an image for
 * QZone only, and then shows the dialog on the given Activity. The callback posts a message with
 * what set to 3 and a status string in obj. It does so on completion only for QZone, on every
 * error, and on cancel only for SinaWeibo.
 */
package com.welsatix.share.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zvezda.android.utils.BaseUtils;

import java.util.HashMap;

import net.tsz.afinal.R;

public class ShareToWant {
	private static OnekeyShare oks=null;

	public static void oneKeyToShare(final Activity mActivty,String appUrl,final String shareWords,final String imageUrl,Handler handler){
		oks= new OnekeyShare();
		
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, "\u5fae\u6751");
		// title标题
		oks.setTitle("\u5206\u4eab");
		// titleUrl是标题的网络链接
		
		if(!BaseUtils.IsNotEmpty(appUrl)){
			// An empty appUrl falls back to a fixed default, so the title link and the site URL
			// set below are never empty.
			appUrl="http://share.example/enter.php";
		}
		oks.setTitleUrl(appUrl);
		
		// text是分享文本
		String msg=BaseUtils.cutStringByLength(shareWords, 120);
		// The share text is first cut by BaseUtils.cutStringByLength with a limit of 120, so long
		// text is shortened before it reaches the dialog.
		oks.setText(msg);

		// site是分享此内容的网站名称
		oks.setSite("\u5fae\u6751");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(appUrl);
		oks.setSilent(false);
		oks.setCallback(new OneKeyShareCallback(handler));
		
		// 分享到QQ空间时附带图片
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform,Platform.ShareParams paramsToShare) {
				// Only the QZone platform gets an image, and only when imageUrl is non-empty;
				// every other platform shares text and links alone.
				if (platform.getName().equals(QZone.NAME)) {
					if (BaseUtils.IsNotEmpty(imageUrl)) {
						oks.setImageUrl(imageUrl);
					}	
				}
			}
		});

		oks.show(mActivty);
	 
	}
  static class OneKeyShareCallback implements PlatformActionListener {
	  /**
	   * One Message is created per callback object, and all three callbacks reuse it, each setting
	   * what to 3 before sending.
	   */
	  Message messgae = new Message();
	  Handler handler;

	  public OneKeyShareCallback(Handler handler2) {
		  handler = handler2;
	  }

	  @Override
	  public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
		  if (platform.getName().equals(QZone.NAME)) {
			  messgae.obj = "\u5206\u4eab\u6210\u529f!";
			  messgae.what = 3;
			  handler.sendMessage(messgae);
		  }
	  }
	  @Override
	  public void onError(Platform arg0, int arg1, Throwable arg2) {
		  messgae.obj = "\u5206\u4eab\u5931\u8d25!";
		  messgae.what = 3;
		  handler.sendMessage(messgae);
	  }
	  @Override
	  public void onCancel(Platform platform, int arg1) {
		  if (platform.getName().equals(SinaWeibo.NAME)) {
			  messgae.obj = "\u53d6\u6d88\u5206\u4eab!";
			  messgae.what = 3;
			  handler.sendMessage(messgae);
		  }	
	  }
  }
}
