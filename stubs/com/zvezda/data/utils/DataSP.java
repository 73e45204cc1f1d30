// Stand-in for the zvezda utility library's DataSP: a named SharedPreferences store whose values
// are kept DES-encrypted (hex) with the DES it is given.
package com.zvezda.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zvezda.algorithm.utils.DES;

public class DataSP {

	private final SharedPreferences sp;
	private final DES des;

	public DataSP(Context context, String name, DES des) {
		this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.des = des;
	}

	public void setValue(String key, String value) {
		try {
			sp.edit().putString(key, des.encrypt(value)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setValue(String key, int value) {
		setValue(key, String.valueOf(value));
	}

	public void setValue(String key, boolean value) {
		setValue(key, String.valueOf(value));
	}

	/** 没有该值或解不开时返回defValue */
	public String getSValue(String key, String defValue) {
		String stored = sp.getString(key, null);
		if (stored == null) return defValue;
		try {
			return des.decrypt(stored);
		} catch (Exception e) {
			return defValue;
		}
	}

	public int getIValue(String key, int defValue) {
		try {
			return Integer.parseInt(getSValue(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public boolean getBValue(String key, boolean defValue) {
		return Boolean.parseBoolean(getSValue(key, String.valueOf(defValue)));
	}
}
