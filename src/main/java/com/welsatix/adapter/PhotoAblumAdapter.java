/*
 * Fills a grid of merchant album pictures. Each cell inflates photo_item once and keeps its
 * ImageView as the view tag. On every bind, the picture's img address goes to a FinalBitmap made
 * from the same activity. Count and item lookups treat a null list as empty.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 商家相册的图片格子
 */
public class PhotoAblumAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<PictureBean> dataList = null;
	private FinalBitmap finalBitmap = null;

	public PhotoAblumAdapter(Activity context, ArrayList<PictureBean> dataList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// One FinalBitmap per adapter, built from the activity, loads the image for every cell.
		this.finalBitmap = FinalBitmap.create(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.photo_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.photo_ablum_image);
			// The ImageView itself is the tag, so recycled cells read it back instead of calling
			// findViewById again.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		finalBitmap.display(imageView, dataList.get(position).getImg());
		return convertView;
	}
}
