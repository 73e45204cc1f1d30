/*
 * Callback for resource downloads: onSuccess forwards to the single abstract method onImageLoaded,
 * and onFailure by default only logs the request URL and error under the ResLoader tag.
 */
package com.dorrafen.micropay.sdk.request;

import android.util.Log;

/**
 * 资源请求的回调
 */
public interface ImageLoadCallback {

	void onImageLoaded(ResourceRequest request, Object resource);

	default void onSuccess(ResourceRequest request, Object resource) {
		onImageLoaded(request, resource);
	}

	default void onFailure(ResourceRequest request, Throwable error) {
		Log.e("ResLoader", request.getUrl() + " download error", error);
	}
}
