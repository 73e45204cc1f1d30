/*
 * Base for resource downloads run as a Runnable. run posts to url with empty parameters and picks
 * a response handler by how the URL ends. Results come back through the ImageLoadCallback given to
 * the constructor, by way of the handler classes in this package.
 */
package com.dorrafen.micropay.sdk.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dorrafen.micropay.util.HttpHelper;

/**
 * 资源请求
 * 
 */
public abstract class ResourceRequest implements Runnable {
	/**
	 * Empty by default, which sends run down the JSON path; subclasses set it in their
	 * constructors.
	 */
	protected String url = "";
	protected ImageLoadCallback listener;

	public ResourceRequest(final ImageLoadCallback callback,final Context context) {
		this.listener = callback;
	}

	public final String getUrl() {
		return url;
	}

	@Override
	public void run() {
		// The suffix match is case-sensitive, so ".PNG" takes the JSON path.
		if(url.endsWith(".png") || url.endsWith(".jpg")){
		    String[] contentTypes = new String[]{"image/png;charset=UTF-8"};
		    BinaryResponseHandler binaryResponseHandler = new BinaryResponseHandler(this,contentTypes);
			HttpHelper.post(url, new RequestParams(), binaryResponseHandler);
		}else{
			JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(this);
			HttpHelper.post(url, new RequestParams(), jsonResponseHandler);
		}
	}
}
