/*
 * Two-level menu built from an inflated layout that holds two ListViews. Tapping a left item asks
 * the listener for that item's children and lists them on the right; if there are none, the left
 * item itself is reported through getValue. Tapping a right item always reports it. childMenuItems
 * is cleared and refilled in place and then the right adapter is notified. setSelect moves the
 * left selection without reporting a value.
 */
package com.vellatec.cascadingmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vellatec.cascadingmenu.ListViewType;
import com.vellatec.cascadingmenu.R;
import com.vellatec.cascadingmenu.adpater.MenuItemAdapter;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;

/**
 * 两级级联菜单：左侧为一级菜单，点击后右侧列出其子菜单；
 * 没有子菜单的一级项和右侧的子项被点击时把选中项交给监听器
 */
public class CascadingMenuView extends LinearLayout {

	private static final float TEXT_SIZE = 15;

	private ArrayList<? extends MenuItem> menuItems = null;
	private ArrayList<MenuItem> childMenuItems = new ArrayList<MenuItem>();
	private ListView leftListView = null;
	private ListView rightListView = null;
	private MenuItemAdapter leftAdapter = null;
	private MenuItemAdapter rightAdapter = null;
	private CascadingMenuViewOnSelectListener menuViewOnSelectListener = null;

	public CascadingMenuView(Context context, ArrayList<? extends MenuItem> menuItems, int selectColor) {
		super(context);
		// A null menu list becomes an empty one, so size checks and the left adapter never see
		// null.
		this.menuItems = menuItems != null ? menuItems : new ArrayList<MenuItem>();
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		leftListView = (ListView) findViewById(R.id.listView);
		rightListView = (ListView) findViewById(R.id.listView2);

		leftAdapter = new MenuItemAdapter(context, this.menuItems, selectColor, ListViewType.LEFT);
		leftAdapter.setTextSize(TEXT_SIZE);
		leftAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// 没有子菜单时直接选中一级菜单
				if (!showChildMenu(position)) {
					selectValue(CascadingMenuView.this.menuItems.get(position));
				}
			}
		});
		leftListView.setAdapter(leftAdapter);

		// childMenuItems is passed once here; showChildMenu refreshes the same list and then calls
		// notifyDataSetChanged.
		rightAdapter = new MenuItemAdapter(context, childMenuItems, selectColor, ListViewType.RIGHT);
		rightAdapter.setTextSize(TEXT_SIZE);
		rightAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				selectValue(childMenuItems.get(position));
			}
		});
		rightListView.setAdapter(rightAdapter);
	}

	public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener menuViewOnSelectListener) {
		this.menuViewOnSelectListener = menuViewOnSelectListener;
	}

	/**
	 * 选中一级菜单并列出其子菜单，不回调选中值
	 */
	public void setSelect(int position) {
		// Positions at or past the end of the menu are ignored.
		if (position < menuItems.size()) {
			leftAdapter.setSelectedPosition(position);
			leftListView.setSelection(position);
			showChildMenu(position);
		}
	}

	/**
	 * 右侧列出一级菜单的子菜单，没有子菜单时返回false
	 */
	private boolean showChildMenu(int position) {
		childMenuItems.clear();
		// Without a listener no children are found, so a left tap shows an empty right list, and
		// selectValue also reports nothing.
		if (menuViewOnSelectListener != null) {
			ArrayList<? extends MenuItem> childs = menuViewOnSelectListener.getChildMenuItem(position);
			if (childs != null) {
				childMenuItems.addAll(childs);
			}
		}
		rightAdapter.notifyDataSetChanged();
		// Scrolls the right list back to the top for each new set of children.
		rightListView.setSelection(0);
		// The result tells the left click handler whether to report the left item itself.
		return childMenuItems.size() > 0;
	}

	private void selectValue(MenuItem item) {
		if (menuViewOnSelectListener != null) {
			menuViewOnSelectListener.getValue(item);
		}
	}
}
