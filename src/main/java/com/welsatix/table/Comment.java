/*
 * One reader comment on a news item; text fields default to "".
 */
package com.welsatix.table;

/**
 * 新闻评论
 */
public class Comment {
	public int id = 0;
	public String nickname = "";
	public String avatar = "";
	public String content = "";
	public String ctime = "";
}
