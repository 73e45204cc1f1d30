/*
 * Adapter from loopj's JSON callbacks to a ResourceRequest's listener, used by ResourceRequest.run
 * for URLs that do not end in .png or .jpg. It forwards the single-argument failure callback and
 * the JSON-array success callback along with the request, and does nothing when no listener is
 * set.
 */
package com.dorrafen.micropay.sdk.request;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;

/**
 *  Json响应处理
 * 
 */
final class JsonResponseHandler extends JsonHttpResponseHandler {
    private ResourceRequest request;

	JsonResponseHandler(ResourceRequest request) {
		this.request = request;
	}

	@Override
	public final void onFailure(final Throwable error) {
		if (request.listener != null) {
			request.listener.onFailure(request, error);
		}
	}

	@Override
	public final void onSuccess(final JSONArray response) {
		if (request.listener != null) {
			request.listener.onSuccess(request, response);
		}
	}
}
