/*
 * Sends every SDK POST through one shared AsyncHttpClient, which the static initializer sets up
 * once.
 */
package com.dorrafen.micropay.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * SDK的HTTP请求
 */
public final class HttpHelper {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		// 与HttpURLConnection一样使用JVM的代理设置
		String proxyHost = System.getProperty("http.proxyHost");
		// When http.proxyHost is set, the client uses that proxy, with http.proxyPort or 80 if no
		// port is given.
		if (proxyHost != null) {
			client.setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
		}
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
