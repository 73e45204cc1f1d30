/*
 * Wraps one DataHelper per instance, so a screen can fetch ORMLite DAOs by entity class and close
 * the helper when it is done. A failed lookup logs the SQLException and returns null, so callers
 * must check for null.
 */
package com.welsatix.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 页面使用的数据库操作入口：每个页面一个DataHelper，退出时关闭
 */
public class ORMOpearationDao {

	private DataHelper dataHelper;

	public ORMOpearationDao(Context context) {
		dataHelper = new DataHelper(context);
	}

	/**
	 * 取表的Dao，出错时返回null
	 */
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
		try {
			return dataHelper.getDao(clazz);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void closeDataHelper() {
		dataHelper.close();
	}
}
