/*
 * Plain holder for a seller's rating summary, with the rating count and the average service,
 * environment, price and overall scores as ints, each a public field with a getter and setter.
 */
package com.welsatix.table;

public class SellerSimapleInfo {
	public int comments=0; //评分总数
	public int fw=0; //平均服务分
	public int hj=0; //平均环境分
	public int jw=0; //平均价格分
	public int score=0; //平均综合分
	public int getComments() {
		return comments;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public int getFw() {
		return fw;
	}
	public void setFw(int fw) {
		this.fw = fw;
	}
	public int getHj() {
		return hj;
	}
	public void setHj(int hj) {
		this.hj = hj;
	}
	public int getJw() {
		return jw;
	}
	public void setJw(int jw) {
		this.jw = jw;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
}
