/*
 * Adapts forum boards to rows that show each board's name and its thread count in parentheses,
 * such as "(12)", and reuses row views through a ViewHolder in the tag. A null list yields zero
 * rows and a null item.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.table.Forum;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

/**
 * 论坛版块列表：版块名称和主题帖数
 */
public class ForumGroupListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Forum> dataList = null;

	public ForumGroupListAdapter(Activity context, ArrayList<Forum> dataList) {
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
		// The row id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the item layout's root layout parameters are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.forum_group_list_item_view, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.forum_group_list_item_title);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.forum_group_list_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Forum forum = dataList.get(position);
		// Appending an empty string turns a null name into the text "null" rather than passing
		// null to setText.
		viewHolder.titleView.setText(forum.name + "");
		viewHolder.countView.setText("(" + forum.threads + ")");
		return convertView;
	}

	private class ViewHolder {
		public TextView titleView = null;
		public TextView countView = null;
	}
}
