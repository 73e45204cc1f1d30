/*
 * Static helpers over fastjson that turn JSON text into a single field's text, a typed list or a
 * typed object.
 */
package com.welsatix.common;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * JSON解析（fastjson）
 */
public class JSONParser {

	/**
	 * 取json对象中key对应的值的文本，数字也以文本返回；没有该key或json无法解析时返回""
	 */
	public static String getStringFromJsonString(String key, String json) {
		try {
			// Text that is not a JSON object makes the parse throw, and a missing key gives null;
			// both come back as the empty string.
			String value = JSON.parseObject(json).getString(key);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * json数组转对象列表，字段名即json的key
	 */
	public static <T> ArrayList<T> JSON2Array(String json, Class<T> clazz) {
		return (ArrayList<T>) JSON.parseArray(json, clazz);
	}

	/**
	 * json对象转对象
	 */
	public static <T> T JSON2Object(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
