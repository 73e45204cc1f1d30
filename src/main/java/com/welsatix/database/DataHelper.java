/*
 * Opens the app's SQLite file project.sqlite through ORMLite at schema version 1. onCreate creates
 * each of the seven entity tables only when it is missing, so existing tables in the file keep
 * their rows. Any SQLException there is rethrown unchecked, which aborts the open.
 */
package com.welsatix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welsatix.table.AdImage;
import com.welsatix.table.AdvertTable;
import com.welsatix.table.AreaCity;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.District;
import com.welsatix.table.Goods;
import com.welsatix.table.PictureBean;

import java.sql.SQLException;

/**
 * 应用数据库：启动时从raw/project拷贝到databases目录的project.sqlite，
 * 首次打开时补建本地存储用到的表（已有的表和数据保留）
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	public static final String DATABASE_NAME = "project.sqlite";
	/**
	 * Raising this number makes the helper call onUpgrade, which currently changes nothing.
	 */
	private static final int DATABASE_VERSION = 1;

	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Each table is built from the entity's ORMLite annotations: for example, AreaCity
			// maps to the city table and AdvertTable to advertTable.
			TableUtils.createTableIfNotExists(connectionSource, AreaCity.class);
			TableUtils.createTableIfNotExists(connectionSource, District.class);
			TableUtils.createTableIfNotExists(connectionSource, AdvertTable.class);
			TableUtils.createTableIfNotExists(connectionSource, AdImage.class);
			TableUtils.createTableIfNotExists(connectionSource, ConvenienceInforamtion.class);
			TableUtils.createTableIfNotExists(connectionSource, PictureBean.class);
			TableUtils.createTableIfNotExists(connectionSource, Goods.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// 只有第1版
	}
}
