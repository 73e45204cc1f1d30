/*
 * Renders forum posts as rows showing subject, view count, reply count, author and a thumbnail. A
 * private ViewHolder stored in each row's tag keeps its views, so findViewById only runs when a
 * row is first inflated. Posts with is_image equal to "1" get an icon appended to the subject
 * through an ImageSpan. Thumbnails load through one FinalBitmap instance created in the
 * constructor.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.Forum;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ForumAdapter extends BaseAdapter 
{

	private LayoutInflater layoutInflater	= null;
	private ArrayList<Forum> dataList	= null;
	private Activity context				= null;
	private FinalBitmap finalBitmap;
	
	public ForumAdapter(Activity context, ArrayList<Forum> dataList)
	{
		layoutInflater			= LayoutInflater.from(context);
		this.dataList	= dataList;
		this.context			= context;
		finalBitmap				= FinalBitmap.create(this.context);
	}
	
	@Override
	public int getCount()
	{
		return (dataList != null) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (dataList != null) ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder	= null;
		// The holder is built only for a freshly inflated row. Recycled rows get it back from the
		// tag set here.
		if(null == convertView)
		{
			viewHolder	= new ViewHolder();
			convertView	= layoutInflater.inflate(R.layout.forum_show_list_item_view, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.titleView			= (TextView) convertView.findViewById(R.id.titleView);
			viewHolder.hitView				= (TextView) convertView.findViewById(R.id.hitView);
			viewHolder.viewView				= (TextView) convertView.findViewById(R.id.commentView);
			viewHolder.timeView				= (TextView) convertView.findViewById(R.id.timeView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder	= (ViewHolder) convertView.getTag();
		}
		Forum forum	= (Forum) getItem(position);
		if (forum.is_image.equals("1")){
			viewHolder.titleView.setText(forum.subject);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.forum_has_image);
			ImageSpan imageSpan = new ImageSpan(bitmap);
			// The three-character "img" placeholder is fully covered by the span over indexes 0 to
			// 3, so the icon replaces the text. The text length and the span end must match.
			String text="img";
			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Appending after setText places the icon after the subject.
			viewHolder.titleView.append(spannableString);
		}else {
			viewHolder.titleView.setText(forum.subject);
		}

		viewHolder.hitView.setText(context.getString(R.string.view) + "(" + forum.views + ")");
		viewHolder.viewView.setText(context.getString(R.string.reply) + "(" + forum.replies + ")");
		// The field named timeView displays the post author.
		viewHolder.timeView.setText(""+forum.author);
		if (BaseUtils.IsNotEmpty(forum.attachment)) {
			finalBitmap.display(viewHolder.imageView, forum.attachment);
		}else {
			viewHolder.imageView.setImageResource(R.drawable.loading_image_fail);
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		public ImageView imageView			= null;
		public TextView titleView			= null;
		public TextView hitView				= null;//浏览次数
		public TextView viewView				= null;//回复次数
		public TextView timeView				= null;
	}
}
