/*
 * Aggregate of one order's details: the product as Goods, the receipt address, the Order itself
 * and the seller info. Every field starts null and is filled only by its setter, so a getter
 * returns null until that setter runs.
 */
package com.welsatix.table;

public class OrderDetail {
	private Goods product_detail;
	private ReceiptAdress receipt_info;
	private Order order_detail;
	private Seller_info seller_info;
	
	public Goods getProduct_detail() {
		return product_detail;
	}

	public void setProduct_detail(Goods product_detail) {
		this.product_detail = product_detail;
	}

	public ReceiptAdress getReceipt_info() {
		return receipt_info;
	}

	public void setReceipt_info(ReceiptAdress receipt_info) {
		this.receipt_info = receipt_info;
	}

	public Order getOrder_detail() {
		return order_detail;
	}

	public void setOrder_detail(Order order_detail) {
		this.order_detail = order_detail;
	}

	public Seller_info getSeller_info() {
		return seller_info;
	}

	public void setSeller_info(Seller_info seller_info) {
		this.seller_info = seller_info;
	}

}
