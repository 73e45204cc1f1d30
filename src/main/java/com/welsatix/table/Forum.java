/*
 * ORMLite entity for forumTable keyed by fid, holding section, thread, post and author fields in
 * one row. Here replies and views are strings, and is_image has no @DatabaseField, so it is never
 * stored.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="forumTable")
public class Forum {

	@DatabaseField(id=true)
	public int fid  =0; //版块号
	@DatabaseField
	public int tid  =0; //标题号
	@DatabaseField
	public int pid  =0; //回帖号
	@DatabaseField
	public int authorid = 0; //作者号
	@DatabaseField
	public String name ="";
	@DatabaseField
	public int  threads  =0; //主题帖数
	@DatabaseField
	public String subject ="";
	@DatabaseField
	public String replies="";//回帖数
	@DatabaseField
	public String dateline="";
	@DatabaseField
	public String author = "";
	@DatabaseField
	public String attachment = "";
	@DatabaseField
	public String message = "";
	@DatabaseField
	public String views = "";
	public String is_image = "";
	
}
