/*
 * Renders user comments, each row showing an avatar, HTML content with clickable links, the
 * poster's nickname and a timestamp. Rows are inflated once and their four views are cached in a
 * ViewHolder tag. They are then rebound from commentList by position on every getView call.
 * getItem always returns null, so getView reads commentList directly instead of going through
 * getItem.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.Comment;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentAdapter extends BaseAdapter {
	
	private List<Comment> commentList = null;
	private LayoutInflater layoutInflater = null;
	private Activity content = null;
	
	public CommentAdapter(Activity activity, List<Comment> commentLit)
	{
		this.layoutInflater = LayoutInflater.from(activity);
		this.commentList = commentLit;
		this.content = activity;
	}
	
	@Override
	public int getCount() {
		return commentList != null ? commentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		Comment comment = null;
		
		if (convertView == null)
	    {
			
			//声明一个ViewHolder对象  
			viewHolder = new ViewHolder();
			
			// A null parent means the row root takes no layout params from the list. The lookups
			// and setTag below happen once per new row.
			convertView = layoutInflater.inflate(R.layout.comment_item, null);
    
			//获取TextView对象
			viewHolder.commentView = (TextView)convertView.findViewById(R.id.commentView);
			viewHolder.userView = (TextView)convertView.findViewById(R.id.userView);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.timeView);
			
			//获取头像控件
			viewHolder.commentUserHead = (ImageView)convertView.findViewById(R.id.commentUserHead);
			
			//将viewHolder存储到对象中
			convertView.setTag(viewHolder);
				
	    } 
	    else
	    {
	    	viewHolder = (ViewHolder) convertView.getTag();
	    }
		
		// The list is read directly by position. getView is asked only for positions below
		// getCount, which is 0 for a null list.
		comment = commentList.get(postion);
		
		// A non-empty avatar is loaded through a FinalBitmap created on each bind. Otherwise the
		// failure image is set, which also replaces an avatar left over from a recycled row.
		if(BaseUtils.IsNotEmpty(comment.avatar))
		{
			//获取图片
			FinalBitmap fb = FinalBitmap.create(this.content);//初始化FinalBitmap模块
			fb.display(viewHolder.commentUserHead,comment.avatar);
		}
		else
		{
			//获取图片
			viewHolder.commentUserHead.setImageResource(R.drawable.loading_image_fail); 
		}
		
		// Content is parsed as HTML, and LinkMovementMethod lets taps on its links be acted on
		// rather than ignored.
		viewHolder.commentView.setText(Html.fromHtml(comment.content));
		viewHolder.commentView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// A nickname that fails IsNotEmpty is shown as 匿名 (anonymous).
		viewHolder.userView.setText(BaseUtils.IsNotEmpty(comment.nickname) ? comment.nickname : "匿名");
		
		// Unlike the merchant review rows, the time here includes hours, minutes and seconds.
		viewHolder.timeView.setText(TimeConversion.timeStampToTime(comment.ctime, "yyyy-MM-dd HH:mm:ss"));
		
		return convertView;
	}
	
	
	/**  
	 * 当ListView开始被加载时,我们就会将界面上所有需要用到的控件全部缓存到ViewHolder中,然后调用setTag()方法,  
	 * 将ViewHolder全部放入到View当中(注意:是放进了View当中!!),当下次再需要用到这些控件时,调用getTag()方法  
	 * 取出ViewHolder.  
	 * 这样的话对于滚动的低效问题就可以改善了  
	 */ 
	private class ViewHolder
	{
		public ImageView commentUserHead = null;
		//先声明一个TextView  
		public TextView commentView = null;
		//先声明一个TextView  
		public TextView userView = null;
		//先声明一个TextView  
		public TextView timeView = null;
	}
	
}
