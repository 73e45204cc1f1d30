/*
 * Plain holder for four strings: an order id, a trade number and two sys_yjf values.
 */
package com.welsatix.table;

public class YJFKey {

	public String order_id = "";
	public String tradeNo = "";
	public String sys_yjf_no = "";
	public String sys_yjf_cer = "";
}
