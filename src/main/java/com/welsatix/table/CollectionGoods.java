/*
 * ORMLite entity stored in collectionGoodsTable with id as its primary key, keeping a product's
 * id, title, price and image.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="collectionGoodsTable")
public class CollectionGoods {
	
	@DatabaseField(id=true)
	public int id = 0;
	
	@DatabaseField
	public int product_id = 0;
	@DatabaseField
	public String title = "";
	@DatabaseField
	public float price = 0;
	@DatabaseField
	public String img = "";

}
