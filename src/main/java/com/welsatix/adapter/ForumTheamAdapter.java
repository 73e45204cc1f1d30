/*
 * Lists forum theme names, with each row being a single TextView filled from the theme's getName.
 * Rows are recycled through convertView, and the text view is fetched with the shared ViewHolder
 * helper.
 */
package com.welsatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.hl.util.ViewHolder;
import com.welsatix.table.ForunmTheamTable;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

public class ForumTheamAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ForunmTheamTable> forunmTheamList;
	public ForumTheamAdapter(Context context,ArrayList<ForunmTheamTable> list){
		this.context=context;
		this.forunmTheamList=list;
	}
	@Override
	public int getCount() {
		return forunmTheamList!=null?forunmTheamList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here. The list adapter only calls it for positions below
		// getCount, which is 0 for a null list.
		return forunmTheamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.forum_theam_adpter_layout, null);
		}
		TextView theam_name=ViewHolder.get(convertView, R.id.theam_name);
		theam_name.setText(forunmTheamList.get(position).getName());
		return convertView;
	}
}
