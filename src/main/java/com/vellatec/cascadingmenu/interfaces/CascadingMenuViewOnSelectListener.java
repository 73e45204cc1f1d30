/*
 * Declares a listener contract: one method returns child menu items for a position, the other
 * accepts a single item.
 */
package com.vellatec.cascadingmenu.interfaces;

import com.vellatec.cascadingmenu.entity.MenuItem;

import java.util.ArrayList;

public interface CascadingMenuViewOnSelectListener {
	public ArrayList<? extends MenuItem> getChildMenuItem(int position);
	public void getValue(MenuItem item);

}
