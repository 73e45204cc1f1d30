/*
 * Plain reply record with post, section and thread ids, author, time and message.
 */
package com.welsatix.table;

public class Reply {
	//回复
	public int pid  =0;
	public String fid ="";
	public String tid="";
	public String author = "";
	public String dateline="";
	public String message = "";
}
