/*
 * Shows a list of merchant reviews, one row per BusinessComment, with nickname, date, text and a
 * star rating. The adapter holds the caller's list by reference, so changes to it appear after
 * notifyDataSetChanged, and getCount and getItem treat a null list as empty. getView inflates a
 * row only when no recycled view is supplied. It caches the row's four child views in a ViewHolder
 * stored as the view's tag, so later binds skip the lookups and only reset the values.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsatix.table.BusinessComment;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.TimeConversion;

import java.util.ArrayList;

public class BusinessPartCommentListAdapter extends BaseAdapter {
	
	//声明一个ItemView的布局适配器 
	private LayoutInflater layoutInflater = null;
	
	//商家评论数据
	private ArrayList<BusinessComment> comments = null;
	
	/**
	 * scrollState
	 * 用来标记 滚动条状态
	 *     OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;//滚动时
	 *     OnScrollListener.SCROLL_STATE_FLING;//开始滚动
	 *     OnScrollListener.SCROLL_STATE_IDLE;//停止滚动
	 */ 
	public int scrollState = 0;
	
	private Activity context = null;
	
	public BusinessPartCommentListAdapter(Activity context, ArrayList<BusinessComment> dataList)
	{
		this.comments = dataList;
		this.context = context;
		
		//初始化参数
		this.layoutInflater = LayoutInflater.from(this.context);
	}
	
	//设置滚动条状态
	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}
	
	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so items cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		BusinessComment comment = null;
		
		if (convertView == null)
	    {   
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the row root takes no layout params from the
			// list. The findViewById lookups below run once per new row, and setTag keeps their
			// results with the view.
			convertView = layoutInflater.inflate(R.layout.business_part_comment_list_item_view, null);
   
			//昵称
			viewHolder.business_part_comment_list_item_name = (TextView) convertView.findViewById(R.id.business_part_comment_list_item_name);
			
			//商家评论时间
			viewHolder.business_part_comment_list_item_time = (TextView) convertView.findViewById(R.id.business_part_comment_list_item_time);
			
			//商家评论内容
			viewHolder.business_part_comment_list_item_content = (TextView) convertView.findViewById(R.id.business_part_comment_list_item_content);
			
			//商家评分
			viewHolder.business_part_comment_list_item_evaluation = (RatingBar) convertView.findViewById(R.id.business_part_comment_list_item_evaluation);
			
			convertView.setTag(viewHolder);
	    } 
	    else
	    {
	    	// A recycled row already carries the holder made when it was first inflated, so its
	    	// child views are reused as they are.
	    	viewHolder = (ViewHolder) convertView.getTag();
	    }
		
		// All four fields are rebound for every position, because a recycled row still shows the
		// previous comment's nickname, time, text and score until overwritten.
		comment = (BusinessComment)getItem(position);
		
		//昵称
		viewHolder.business_part_comment_list_item_name.setText(comment.nickname);
		//商家评论时间
		viewHolder.business_part_comment_list_item_time.setText(TimeConversion.timeStampToTime(comment.ctime, "yyyy-MM-dd"));
		//商家评论
		viewHolder.business_part_comment_list_item_content.setText(comment.content);
		//商家评分
		viewHolder.business_part_comment_list_item_evaluation.setRating(comment.score);
		 
		return convertView;
	}
	
	//class 放置控件
	private class ViewHolder
	{
		//昵称
		public TextView business_part_comment_list_item_name = null;
		//商家评论时间
		public TextView business_part_comment_list_item_time = null;
		//商家评论内容
		public TextView business_part_comment_list_item_content = null;
		//商家评论评分
		public RatingBar business_part_comment_list_item_evaluation = null;
	}

}
