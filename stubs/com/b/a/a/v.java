// Stand-in for android-async-http's RequestParams under the payment SDK's obfuscated name
// com.b.a.a.v: the served com.loopj.android.http.RequestParams itself.
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class v extends RequestParams {
}
