/*
 * Wrapper that pairs an Order with its Goods and MyComment; each field stays null until its setter
 * is called.
 */
package com.welsatix.table;

public class MyGoodsOrComment {
	private Order order;
	private Goods product;
	private MyComment comment;
	public Goods getProduct() {
		return product;
	}
	public void setProduct(Goods product) {
		this.product = product;
	}
	public MyComment getComment() {
		return comment;
	}
	public void setComment(MyComment comment) {
		this.comment = comment;
	}
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
}
