/*
 * Lists District rows for province, city and county picking, one name per row. The row TextView is
 * kept as the tag and reused when rows are recycled, and a null list yields no rows.
 */
package com.welsatix.hl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.table.District;
import com.welsatix.weivillage.R;

import java.util.List;

/**
 * 省、市、县选择列表
 */
public class SelectCityAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private List<District> listData = null;

	public SelectCityAdapter(Context context, List<District> listData) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// Treating a null list as zero rows lets the adapter be attached before any data exists.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// SelectCityListView用行id取listData
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView select_city_item;
		if (convertView == null) {
			// The row is inflated with a null parent, so the inflater does not apply layout params
			// from the root of the row XML.
			convertView = layoutInflater.inflate(R.layout.shipping_select_city_list_litem, null);
			select_city_item = (TextView) convertView.findViewById(R.id.select_city_item);
			convertView.setTag(select_city_item);
		} else {
			select_city_item = (TextView) convertView.getTag();
		}
		select_city_item.setText(listData.get(position).name);
		return convertView;
	}
}
