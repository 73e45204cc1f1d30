/*
 * One thread category of a forum board: its numeric typeid and display name.
 */
package com.welsatix.table;

/**
 * 论坛主题
 */
public class ForunmTheamTable {
	public int typeid = 0;
	public String name = "";

	public int getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}
}
