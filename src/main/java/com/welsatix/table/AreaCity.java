/*
 * Maps the city table to Serializable objects, so an area can be passed as an Intent extra.
 * city_id is the primary key. The getters expose only the id, name, level and grand_city, while
 * the other columns are read as public fields.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 地区（应用自带数据库的city表）：level为1的是分组，子地区的grand_city指向分组的city_id；
 * 有domain且is_open_app为1的地区已开通
 */
@DatabaseTable(tableName="city")
public class AreaCity implements Serializable{

	@DatabaseField(id=true)
	public int city_id = 0;
	@DatabaseField
	public String name = "";
	@DatabaseField
	public String pinyin = "";
	@DatabaseField
	public int level = 0;
	@DatabaseField
	public int grand_city = 0;
	@DatabaseField
	public String domain = "";
	@DatabaseField
	public int is_open_app = 0; //0:未开通,1:已开通
	@DatabaseField
	public String last_update = "";
	
	public int getCity_id() {
		return city_id;
	}
	public String getName() {
		return name;
	}
	public int getLevel() {
		return level;
	}
	public int getGrand_city() {
		return grand_city;
	}
}
