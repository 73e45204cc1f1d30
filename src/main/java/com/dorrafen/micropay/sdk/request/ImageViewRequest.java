/*
 * ResourceRequest for an image URL that also carries the ImageView to fill; setting url here lets
 * run choose the binary handler when the URL ends in .png or .jpg.
 */
package com.dorrafen.micropay.sdk.request;

import android.content.Context;
import android.widget.ImageView;

/**
 * 封装一个资源请求的图片加载的Request
 * 
 */
public final class ImageViewRequest extends ResourceRequest {
	public ImageView imageView;

	public ImageViewRequest(final ImageLoadCallback callback, final Context context,
			final String url, final ImageView imageView) {
		super(callback, context);
		this.url = url;
		this.imageView = imageView;
	}
}
