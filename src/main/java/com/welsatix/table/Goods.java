/*
 * Maps a group-buy product to the ORMLite table goodsTable, keyed by the product id itself, so one
 * product has at most one row. bugCout starts at 1, the quantity of a freshly added item.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 团购商品；加入购物车的商品存在本地表中，bugCout为购买数量
 */
@DatabaseTable(tableName="goodsTable")
public class Goods {

	@DatabaseField(id=true)
	public int id = 0;
	@DatabaseField
	public int uId = 0; //商家uid
	@DatabaseField
	public String title = "";
	@DatabaseField
	public String summary = "";
	@DatabaseField
	public String img = "";
	@DatabaseField
	public float price = 0;
	@DatabaseField
	public String market_price = "";
	@DatabaseField
	public int sales = 0;
	@DatabaseField
	public String total_fen = "";
	@DatabaseField
	public String comments = "";
	@DatabaseField
	public int is_seller = 0;
	@DatabaseField
	public int ifquit = 0; //1:随时退
	@DatabaseField
	public int ifquit_expire = 0; //1:过期退
	@DatabaseField
	public String content = "";
	@DatabaseField
	public String shop_tip = "";
	@DatabaseField
	public String url = "";
	@DatabaseField
	public int bugCout = 1; //购买数量
	
	public boolean isSelected = false;
	public boolean isChecked = false;

	public int getId() {
		return id;
	}

	public int getBugCout() {
		return bugCout;
	}
}
