/*
 * Hosts a two-level CascadingMenuView. The menu items, the left-side selection colour and the
 * selection listener are read only in onCreateView. They must therefore be set before the
 * fragment's view is created, and later changes do not reach an existing view.
 */
package com.welsatix.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.vellatec.cascadingmenu.view.CascadingMenuView;

import java.util.ArrayList;

/**
 * 两级分类菜单，菜单数据、选中颜色和监听器须在显示前设置
 */
public class CascadingMenuFragment extends Fragment {

	private CascadingMenuView cascadingMenuView = null;
	private ArrayList<? extends MenuItem> menuItems = null;
	/**
	 * The highlight colour for the selected first-level entry, used unless
	 * setLeftSelectDrawableColor replaces it before the view exists.
	 */
	private int leftSelectColor = Color.parseColor("#FF6600");
	private CascadingMenuViewOnSelectListener menuViewOnSelectListener = null;

	public static CascadingMenuFragment getInstance() {
		return new CascadingMenuFragment();
	}

	public void setMenuItems(ArrayList<? extends MenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public void setLeftSelectDrawableColor(int color) {
		this.leftSelectColor = color;
	}

	public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener menuViewOnSelectListener) {
		this.menuViewOnSelectListener = menuViewOnSelectListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cascadingMenuView = new CascadingMenuView(getActivity(), menuItems, leftSelectColor);
		cascadingMenuView.setMenuViewOnSelectListener(menuViewOnSelectListener);
		return cascadingMenuView;
	}

	/**
	 * 默认选中一级菜单的某一项
	 */
	public void setSelect(int position) {
		// Before onCreateView has run there is no view, so the selection is silently dropped; call
		// this after the fragment is shown.
		if (cascadingMenuView != null) {
			cascadingMenuView.setSelect(position);
		}
	}
}
