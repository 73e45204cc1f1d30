/*
 * Holds one merchant's listing as public fields that default to "" or 0, so a field the source
 * never fills reads as empty instead of null; the score fields hold sums, not averages.
 */
package com.welsatix.table;

/**
 * 商家：评分总分按评论数comment求平均
 */
public class Business {
	public int uid = 0;
	public String company_name = "";
	public String logo = "";
	public String avg_price = "";
	public String address = "";
	public String telephone = "";
	public String tags = "";
	public String summary = "";
	public String introduction = "";
	public String traffic = "";
	public String url = "";
	public String lat = "";
	public String lng = "";
	public int is_tuan = 0; //1:团购商家
	public int comment = 0; //评论数
	public int sj_score = 0; //总评分
	public int fw_comment = 0; //服务总分
	public int hj_comment = 0; //环境总分
	public int jw_comment = 0; //价格总分
}
