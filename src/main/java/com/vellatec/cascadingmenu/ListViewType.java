/*
 * Tags which side of the cascading menu a list shows.
 */
package com.vellatec.cascadingmenu;

/**
 * 级联菜单左右表标志
 * 
 */
public enum ListViewType {
	LEFT, RIGHT
}
