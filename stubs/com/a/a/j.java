// Stand-in for Gson under the payment SDK's obfuscated name com.a.a.j (the SDK pages' JSON
// parser): a(json, class or type) is Gson's fromJson.
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j {
	private final Gson gson = new Gson();

	public <T> T a(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public <T> T a(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}
}
