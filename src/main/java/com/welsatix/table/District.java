/*
 * ORMLite entity for district_table keyed by city_id, which stores parent_city, name and lv as
 * columns.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "district_table")
public class District
{
	@DatabaseField(id = true)
	public int city_id; 
	@DatabaseField
	public int parent_city;
	@DatabaseField
	public String name;
	@DatabaseField
	public int lv;
	
	/**
	 * ORMLite builds rows through a no-argument constructor, so this one must stay alongside the
	 * full constructor.
	 */
	public District(){}
	
	public District(int city_id,int parent_city,String name,int lv){
		this.city_id=city_id;
		this.parent_city=parent_city;
		this.name=name;
		this.lv=lv;
	}
	
	
}
