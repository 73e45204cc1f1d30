/*
 * ORMLite row for a startup advert in advertTable, keyed by the server id, with the remote img
 * address and the local file path. bitmap is not a column, so it must be set again after each
 * load.
 */
package com.welsatix.table;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 启动广告：服务器给id和img，图片下载后存到本地path；bitmap只在内存中
 */
@DatabaseTable(tableName="advertTable")
public class AdvertTable {

	@DatabaseField(id=true)
	public int id = 0;
	@DatabaseField
	public String img = "";
	@DatabaseField
	public String path = "";
	
	private Bitmap bitmap;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public String toSting() {
		return "id=" + id + ",img=" + img + ",path=" + path;
	}
}
