/*
 * Renders a post's reply list. Each row shows the reply message parsed as HTML, the author name or
 * a fixed anonymous label, and the dateline timestamp. Rows reuse a ViewHolder kept in the row
 * tag, and a null list counts as empty.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.table.Reply;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import java.util.List;

/**
 * 帖子回复列表：回复内容、作者和时间
 */
public class ReplyAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private List<Reply> replyList = null;

	public ReplyAdapter(Activity activity, List<Reply> replyList) {
		this.layoutInflater = LayoutInflater.from(activity);
		this.replyList = replyList;
	}

	@Override
	public int getCount() {
		return replyList != null ? replyList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return replyList != null ? replyList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.comment_item, null);
			viewHolder.commentView = (TextView) convertView.findViewById(R.id.commentView);
			viewHolder.userView = (TextView) convertView.findViewById(R.id.userView);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Reply reply = replyList.get(position);
		// Html.fromHtml turns markup in the message into styled text, so tags such as bold show as
		// formatting instead of raw angle brackets.
		viewHolder.commentView.setText(Html.fromHtml(reply.message + ""));
		// When BaseUtils.IsNotEmpty rejects the author, the fixed anonymous label is shown
		// instead, so the row does not show a blank name.
		viewHolder.userView.setText(BaseUtils.IsNotEmpty(reply.author) ? reply.author : "匿名");
		// The pattern yyyy-MM-dd HH:mm passed to TimeConversion.timeStampToTime makes minutes the
		// finest unit a reply time shows.
		viewHolder.timeView.setText(TimeConversion.timeStampToTime(reply.dateline, "yyyy-MM-dd HH:mm"));
		return convertView;
	}

	private class ViewHolder {
		public TextView commentView = null;
		public TextView userView = null;
		public TextView timeView = null;
	}
}
