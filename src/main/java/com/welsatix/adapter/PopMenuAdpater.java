/*
 * Builds popup menu rows from a list of MenuInfo, and each row shows the entry's icon resource
 * beside its text. A ViewHolder stored in the row tag lets recycled rows reuse views they already
 * looked up. A null list reports zero rows.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.weivillage.R;

import java.util.ArrayList;

/**
 * 弹出菜单：图标和文字
 */
public class PopMenuAdpater extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<MenuInfo> menuList = null;

	public PopMenuAdpater(Activity context, ArrayList<MenuInfo> menuList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList != null ? menuList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return menuList != null ? menuList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it only identifies an entry while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.pop_menu_item, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MenuInfo menuInfo = menuList.get(position);
		// iconId must be a valid drawable resource id, because setImageResource resolves it from
		// the app's resources.
		viewHolder.iconView.setImageResource(menuInfo.iconId);
		viewHolder.textView.setText(menuInfo.menuStr);
		return convertView;
	}

	/**
	 * Holds a row's two child views so the findViewById calls run once per inflated row, not once
	 * per bind.
	 */
	private class ViewHolder {
		public ImageView iconView = null;
		public TextView textView = null;
	}
}
