/*
 * One picture row in the ORMLite table pictureBeanTable, with an id ORMLite generates and cid
 * linking it to its owner. The bitmap is transient and unmapped, so neither serialization nor the
 * table keeps it, and it is null after either one or after the no-arg constructor.
 */
package com.welsatix.table;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 图片：img为网址或本地路径；本地保存的便民信息图片以cid关联其local_id
 */
@DatabaseTable(tableName="pictureBeanTable")
public class PictureBean implements Serializable{

	@DatabaseField(generatedId=true)
	public int id;
	@DatabaseField
	public long cid = 0;
	@DatabaseField
	public String img = "";
	
	private transient Bitmap bitmap;

	public PictureBean(){}
	
	public PictureBean(String img, Bitmap bitmap){
		this.img = img;
		this.bitmap = bitmap;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}
}
