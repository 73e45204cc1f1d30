/*
 * Menu entry for the cascading menu library that extends MenuItem with a parent id, level, page
 * title, keywords, description and weight, each with a getter and setter.
 */
package com.welsatix.table;

import com.vellatec.cascadingmenu.entity.MenuItem;

import java.util.ArrayList;

public class MyMenuItem extends MenuItem
{
	/**
	 * These fields are public and also wrapped by accessors, so callers may set them either way
	 * with the same effect.
	 */
	public int pid = 0;
	public int level = 0;
	public String page_title = "";
	public String page_keywords = "";
	public String page_description = "";
	public int weight = 0;
	
	public MyMenuItem()
	{
		super();	
	}
	
	/**
	 * Passes hasChild, name and the child list straight to the MenuItem constructor, while the
	 * added fields keep their defaults of 0 or the empty string.
	 */
	public MyMenuItem(boolean hasChild, String name, ArrayList<? extends MenuItem> childMenuItems)
	{	
		super(hasChild,name,childMenuItems);		
	}
	
	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}	
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public String getPage_title() {
		return page_title;
	}

	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}

	public String getPage_keywords() {
		return page_keywords;
	}

	public void setPage_keywords(String page_keywords) {
		this.page_keywords = page_keywords;
	}

	public String getPage_description() {
		return page_description;
	}

	public void setPage_description(String page_description) {
		this.page_description = page_description;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
