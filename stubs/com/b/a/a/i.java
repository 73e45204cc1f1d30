// Stand-in for android-async-http's BinaryHttpResponseHandler under the payment SDK's obfuscated
// name com.b.a.a.i: the served com.loopj.android.http.BinaryHttpResponseHandler itself (its
// onSuccess / onFailure are overridden by the SDK under their library names).
package com.b.a.a;

import com.loopj.android.http.BinaryHttpResponseHandler;

public class i extends BinaryHttpResponseHandler {

	public i(String[] allowedContentTypes) {
		super(allowedContentTypes);
	}
}
