/*
 * Adapter from loopj's binary response callbacks to a ResourceRequest's listener. Each outcome is
 * forwarded together with the request itself, and the status code and headers are dropped. When no
 * listener is set, responses are ignored.
 */
package com.dorrafen.micropay.sdk.request;

import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

/**
 *  二进制响应处理
 * 
 */
final class BinaryResponseHandler extends BinaryHttpResponseHandler {
	private ResourceRequest request;
	
	BinaryResponseHandler(ResourceRequest request, String[] contentTypes) {
		// The content types are handed to BinaryHttpResponseHandler, which uses them to decide
		// which responses are accepted.
		super(contentTypes);
		this.request = request;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		if (request.listener != null) {
			request.listener.onFailure(request, error);
		}
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		if (request.listener != null) {
			request.listener.onSuccess(request, responseBody);
		}
	}
}
