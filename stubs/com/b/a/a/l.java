// Stand-in for android-async-http's JsonHttpResponseHandler under the payment SDK's obfuscated
// name com.b.a.a.l, over the served com.loopj.android.http.JsonHttpResponseHandler: the SDK
// overrides a(JSONArray) for a JSON array answer and a(Throwable) for a failure. In the library
// 1.4.4 every array answer ends in onSuccess(JSONArray) and every failure in onFailure(Throwable),
// so those two hand on to a(...).
package com.b.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;

public class l extends JsonHttpResponseHandler {

	@Override
	public final void onSuccess(JSONArray response) {
		a(response);
	}

	@Override
	public final void onFailure(Throwable error) {
		a(error);
	}

	public void a(JSONArray response) {
	}

	public void a(Throwable error) {
	}
}
