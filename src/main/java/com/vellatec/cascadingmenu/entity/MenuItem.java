/*
 * Plain data for one cascading menu entry: a name, a category id, an info type, and an optional
 * list of child items marked by hasChild. The three-argument constructor sets only the flag, the
 * name and the children, and leaves cid and info_type at 0.
 */
package com.vellatec.cascadingmenu.entity;

import java.util.ArrayList;

/**
 * 级联菜单项：名称、分类id、信息类型，以及可选的子菜单
 */
public class MenuItem {
	public boolean hasChild = false;
	public String name = "";
	public int cid = 0;
	public int info_type = 0;
	public ArrayList<? extends MenuItem> childMenuItems = null;

	public MenuItem() {
	}

	public MenuItem(boolean hasChild, String name,
			ArrayList<? extends MenuItem> childMenuItems) {
		this.hasChild = hasChild;
		this.name = name;
		this.childMenuItems = childMenuItems;
	}

	public String getName() {
		return name;
	}

	public int getCid() {
		return cid;
	}

	public int getInfo_type() {
		return info_type;
	}
}
