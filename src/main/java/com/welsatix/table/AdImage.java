/*
 * ORMLite entity for adImageTable keyed by id, where only id, url and src are columns; adtype,
 * extra_id and c_type are never stored.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="adImageTable")
public class AdImage implements Serializable{

	@DatabaseField(id=true)
	public int id  = 0;
	
	@DatabaseField
	public String url = "";
	@DatabaseField
	public String src = "";
	public int adtype = 0;
	public int extra_id = 0;
	public String c_type = "";
}
