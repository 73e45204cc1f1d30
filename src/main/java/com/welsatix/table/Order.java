/*
 * Plain order record with ids for the order, its users and product, plus amounts, quantity, status
 * codes, text fields and a trade number.
 */
package com.welsatix.table;

public class Order {
	public int order_id;
	public int id = 0;
	public int uid  = 0;
	public int seller_uid = 0;
	public int product_id = 0;
	public float money = 0;//订单总金额
	public float price = 0;
	public int number = 0;
	public int status = 0;
	public int refund_status = 0;
	public String title = "";
	public String ctime = "";
	public String msg = "";
	public String img = "";
	public String out_trade_no = "";
}
