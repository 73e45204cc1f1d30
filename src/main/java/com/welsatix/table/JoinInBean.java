/*
 * Serializable holder for a company's join-in application, with name, address, phone numbers,
 * email, representative, city, contacts, message and URL, all as strings.
 */
package com.welsatix.table;

import java.io.Serializable;

public class JoinInBean implements Serializable{

	public String cname;
	public String address;
	public String zip_code;
	public String landline_tel_one;
	public String landline_tel_two;
	public String tel;
	public String email;
	public String corporate_representative;
	public String city;
	public String contacts;
	public String messages;
	public String url;
	
}
