package com.welsatix.table;

/**
 * 论坛主题
 */
public class ForunmTheamTable {
	public String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
