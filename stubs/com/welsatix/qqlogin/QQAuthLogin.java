// Stand-in for the QQ sign-in helper (com.welsatix.qqlogin.QQAuthLogin over the QQ open
// platform). No sign-in service is reached. authLogin reports the QQ identity (openId) given by
// the Java system property stub.qq.openid to the listener, on the main looper, as a finished
// QQ authorisation would; with the property unset the sign-in counts as cancelled and nothing is
// reported. getRandomAccout gives the random account number drawn at the last authLogin, which
// callers use to make up an account for a first QQ sign-in.
package com.welsatix.qqlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class QQAuthLogin {
	private static String randomAccout = "";

	public static void authLogin(Activity activity, final QQAuthResultListner listener) {
		randomAccout = String.valueOf(10000000 + new Random().nextInt(90000000));
		final String openId = System.getProperty("stub.qq.openid");
		if (openId != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.getQQOpenId(openId);
				}
			});
		}
	}

	public static String getRandomAccout() {
		return randomAccout;
	}

	/** Receives the openId of a finished QQ sign-in. */
	public interface QQAuthResultListner {
		void getQQOpenId(String openId);
	}
}
