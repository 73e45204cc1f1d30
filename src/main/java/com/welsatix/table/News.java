/*
 * Holds one news item; comments carries its count as text, such as "12", not as an int.
 */
package com.welsatix.table;

/**
 * 新闻；热帖也转成News显示
 */
public class News {
	public int aid = 0;
	public String title = "";
	public String summary = "";
	public String content = "";
	public String img = "";
	public String ptime = "";
	public String source = "";
	public String comments = ""; //评论数
	public String url = "";
}
