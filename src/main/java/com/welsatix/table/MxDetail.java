/*
 * Plain holder of a comment count and several category and overall scores, all as ints.
 */
package com.welsatix.table;

public class MxDetail {
	public int comment=0;
	public int jw_comment=0;
	public int hj_comment=0;
	public int fw_comment=0;
	public int sj_score=0;
}
