/*
 * Comment record holding an id, content, creation time and float scores for the overall, service,
 * environment and price ratings, each reached through a getter and setter.
 */
package com.welsatix.table;

public class MyComment {
	private int id; //评论id
	private String content; //评论内容
	private float total_fen; // 总体评价
	private float fuwu; //服务评分
	private float huanjing;//环境评分
	private float price;	//价格评分
	private String ctime;
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	/**
	 * Creates an empty comment whose fields are filled later through the setters.
	 */
	public MyComment(){}
	
	/**
	 * The scores arrive as ints and widen into the float fields, so a fractional score such as 4.5
	 * can only be set through the setters; for example, passing 4 stores 4.0.
	 */
	public MyComment(int id,String content,int total_fen,int fuwu,int huanjing,int price,String ctime){
		this.id=id;
		this.content=content;
		this.total_fen=total_fen;
		this.fuwu=fuwu;
		this.huanjing=huanjing;
		this.price=price;
		this.ctime=ctime;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public float getTotal_fen() {
		return total_fen;
	}
	public void setTotal_fen(float total_fen) {
		this.total_fen = total_fen;
	}
	public float getFuwu() {
		return fuwu;
	}
	public void setFuwu(float fuwu) {
		this.fuwu = fuwu;
	}
	public float getHuanjing() {
		return huanjing;
	}
	public void setHuanjing(float huanjing) {
		this.huanjing = huanjing;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	
	
	
	
}
