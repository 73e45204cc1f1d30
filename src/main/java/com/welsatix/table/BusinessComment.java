/*
 * One review of a merchant; every field defaults to "" or 0.
 */
package com.welsatix.table;

/**
 * 商家评论
 */
public class BusinessComment {
	public int id = 0;
	public String nickname = "";
	public String content = "";
	public String ctime = "";
	public float score = 0;
}
