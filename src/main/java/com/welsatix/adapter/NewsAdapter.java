/*
 * Binds News items to rows of the news_item layout, caching child views in a ViewHolder kept as
 * the row's tag. Each row gets the title, the summary in a hidden info view, and ptime formatted
 * as yyyy-MM-dd HH:mm. The row position and the newsType given at construction decide the image
 * block. The first row of type 0 always shows it with the badge, and other rows show it only when
 * the item has an image.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.table.News;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * News rows. newsType 0 marks the latest-news list, whose first row always shows the image block
 * and the today badge.
 */
public class NewsAdapter extends BaseAdapter {
	private int newsType = 0;
	private LayoutInflater layoutInflater = null;
	private ArrayList<News> newsDataList = null;
	private Activity context = null;
	private FinalBitmap finalBitmap = null;

	public NewsAdapter(Activity context, ArrayList<News> commentdata,
			int newsType) {
		layoutInflater = LayoutInflater.from(context);
		this.newsDataList = commentdata;
		this.context = context;
		this.newsType = newsType;
		this.finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return newsDataList != null ? newsDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list. getView casts and dereferences the result, relying on
		// getCount giving zero rows in that case.
		return newsDataList != null ? newsDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Children are looked up once per inflated row, and a recycled row gets them back through
		// getTag. So every view state below must be reset on each bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.news_item, null);
			viewHolder.news_imageView_relative = (RelativeLayout) convertView
					.findViewById(R.id.news_imageView_relative);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			viewHolder.commentView = (TextView) convertView
					.findViewById(R.id.commentView);
			viewHolder.hitView = (TextView) convertView
					.findViewById(R.id.hitView);
			viewHolder.infoView = (TextView) convertView
					.findViewById(R.id.infoView);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.timeView);
			viewHolder.news_today_first_imageView = (ImageView) convertView
					.findViewById(R.id.news_today_first_imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		News newsItem = (News) getItem(position);
		viewHolder.titleView.setText(newsItem.title);
		viewHolder.infoView.setVisibility(View.GONE);
		viewHolder.infoView.setText(newsItem.summary);

		// The hit and comment counts are blanked here and made invisible below for every newsType.
		viewHolder.hitView.setText("");
		viewHolder.commentView.setText("");
		viewHolder.timeView.setText(""
				+ TimeConversion.timeStampToTime(newsItem.ptime,
						"yyyy-MM-dd HH:mm"));

		// For example, type 0 at position 0 with an empty img still shows the block and badge,
		// while type 1 at position 0 takes the else branch.
		if ((position == 0 && newsType == 0)) { // 最新消息的头一则信息显示图片
			finalBitmap.display(viewHolder.imageView, newsItem.img);
			viewHolder.news_imageView_relative.setVisibility(View.VISIBLE);
			viewHolder.news_today_first_imageView
					.setVisibility(View.VISIBLE);
		} else {
			if (BaseUtils.IsNotEmpty(newsItem.img)) {
				finalBitmap.display(viewHolder.imageView, newsItem.img);
				viewHolder.news_imageView_relative.setVisibility(View.VISIBLE);
				// The badge is set INVISIBLE rather than left alone because a recycled view may
				// come from the first row, where it was made visible.
				viewHolder.news_today_first_imageView
						.setVisibility(View.INVISIBLE);
			} else {
				// With no image, display is not called and the whole block is removed from layout.
				viewHolder.news_imageView_relative.setVisibility(View.GONE);
			}
		}

		if (newsType == 0) {
			viewHolder.hitView.setVisibility(View.INVISIBLE);
			viewHolder.commentView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.hitView.setVisibility(View.INVISIBLE);
			viewHolder.commentView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * getView can write the private relative layout field because ViewHolder is an inner class of
	 * the adapter.
	 */
	public class ViewHolder {
		private RelativeLayout news_imageView_relative = null;
		public ImageView imageView = null;
		public ImageView news_today_first_imageView = null;
		public TextView titleView = null;
		public TextView infoView = null;
		public TextView hitView = null;
		public TextView commentView = null;
		public TextView timeView = null;
	}

}
