// Stand-in for Gson's TypeToken under the payment SDK's obfuscated name com.a.a.c.a: a subclass
// pins the type argument, and b() gives it, read through com.google.gson.reflect.TypeToken.
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
	private final TypeToken<?> token;

	protected a() {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		token = TypeToken.get(type);
	}

	/** The pinned type (TypeToken.getType). */
	public final Type b() {
		return token.getType();
	}
}
