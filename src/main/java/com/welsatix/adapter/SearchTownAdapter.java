/*
 * Lists area search results as single text rows, each showing an AreaCity's name. A row inflates
 * search_city_item once and stores its TextView as the tag for reuse. A null result list shows no
 * rows.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.table.AreaCity;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

/**
 * 地区搜索结果列表
 */
public class SearchTownAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<AreaCity> dataList = null;

	public SearchTownAdapter(Activity context, ArrayList<AreaCity> dataList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id equals the position, so a click handler must look up the AreaCity in the same
		// list by that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cityTextView;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.search_city_item, null);
			cityTextView = (TextView) convertView.findViewById(R.id.cityTextView);
			// The TextView is the entire tag, so recycled rows get it straight back from getTag.
			convertView.setTag(cityTextView);
		} else {
			cityTextView = (TextView) convertView.getTag();
		}
		cityTextView.setText(dataList.get(position).getName() + "");
		return convertView;
	}
}
