package com.dorrafen.micropay.sdk.request;

import com.b.a.a.l;

import org.json.JSONArray;

/**
 *  Json响应处理
 * 
 */
final class JsonResponseHandler extends l {
    private ResourceRequest request;

	/**
	 * Forwards JSON failures and array results to the request's listener.
	 */
	JsonResponseHandler(ResourceRequest request) {
		this.request = request;
	}

	@Override
	public final void a(final Throwable error) {
		// With no listener, the response is ignored.
		if (request.listener != null) {
			request.listener.onFailure(request, error);
		}
	}

	@Override
	public final void a(final JSONArray response) {
		if (request.listener != null) {
			request.listener.onSuccess(request, response);
		}
	}
}
