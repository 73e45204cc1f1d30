/*
 * Serializable delivery address holding contact name, phones, zip, creation time, a default flag
 * and int province, city and town codes.
 */
package com.welsatix.table;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiptAdress implements Serializable{
	public int id;
	public String address = "";
	public String city_name = "";
	public String mobile = "";
	public String telephone = "";
	public String zip = "";
	public String realname = "";
	public String ctime = "";
	public int is_default;//0不，1是
	public int province;
	public int city;
	public int town;
	/**
	 * Leaves the strings empty and the ints at 0, so is_default reads as not default.
	 */
	public ReceiptAdress(){}
	/**
	 * In the argument list, is_default comes before ctime, which differs from the order of the
	 * fields, so callers must pass them in this order.
	 */
	public ReceiptAdress(int id,String address,String city_name,String mobile,String  telephone,
			String 	zip,String realname,int is_default,String ctime,int province,int city,int town){
		this.id=id;
		this.address=address;
		this.city_name=city_name;
		this.mobile=mobile;
		this.telephone=telephone;
		this.zip=zip;
		this.realname=realname;
		this.is_default=is_default;
		this.ctime=ctime;
		this.province=province;
		this.city=city;
		this.town=town;
	}
	
}
