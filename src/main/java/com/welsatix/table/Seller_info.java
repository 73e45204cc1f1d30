/*
 * Merchant company and user name shown with an order; both start null rather than "", so a read
 * before the matching setter returns null.
 */
package com.welsatix.table;

/**
 * 订单详情中的商家信息
 */
public class Seller_info {
	private String company_name;
	private String username;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
