/*
 * Shows picture thumbnails from PictureBean items, each with an optional delete icon. Each row
 * prefers the bean's in-memory Bitmap and falls back to loading its image path through
 * FinalBitmap. When type is 1 the delete icon is shown, and a click hands the row position to the
 * hosting AddStoreActivity's deleteOrUpdateAdapter and then refreshes the adapter.
 */
package com.welsatix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsatix.hl.ui.AddStoreActivity;
import com.welsatix.hl.util.ViewHolder;
import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class CamreaImgListAdapter extends BaseAdapter {
	private Context mActivity;
	private LayoutInflater inflater;
	private ArrayList<PictureBean> pictureBeanList;

	private int type; // type 为1时显示删除按钮

	public CamreaImgListAdapter(Context ctx,
			ArrayList<PictureBean> pictureBeanList, int type) {
		this.pictureBeanList = pictureBeanList;
		this.inflater = LayoutInflater.from(ctx);
		this.mActivity = ctx;
		this.type = type;
	}

	/**
	 * A new type takes effect on the next bind, and also at click time, since DeleteImgClick reads
	 * type again.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {

		return pictureBeanList != null ? pictureBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return pictureBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.camrea_list_img_item, null);
		}
		ImageView camrea_imgview = (ImageView) ViewHolder.get(convertView,
				R.id.camrea_imgview);
		ImageView delete_imgview = (ImageView) ViewHolder.get(convertView,
				R.id.delete_imgview);
		Bitmap bmp = pictureBeanList.get(position).getBitmap();
		String path = pictureBeanList.get(position).getImg();
		// The path is loaded only when no Bitmap is held. Otherwise setImageBitmap runs, and when
		// both are missing it receives null, clearing whatever a recycled row showed.
		if (bmp == null && BaseUtils.IsNotEmpty(path)) {
			FinalBitmap fb = FinalBitmap.create(mActivity);// 初始化FinalBitmap模块
			fb.display(camrea_imgview, path);
		} else {
			camrea_imgview.setImageBitmap(pictureBeanList.get(position)
					.getBitmap());
		}
		// Any type other than 1 hides the icon and leaves no new listener attached.
		if (type == 1) {
			delete_imgview.setOnClickListener(new DeleteImgClick(position));
			delete_imgview.setVisibility(View.VISIBLE);
		} else {
			delete_imgview.setVisibility(View.GONE);
		}
		return convertView;
	}

	class DeleteImgClick implements View.OnClickListener {
		private int position;

		public DeleteImgClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.delete_imgview:
				// When type is 1 the context must be an AddStoreActivity, or this cast throws
				// ClassCastException.
				if (type == 1) {
					((AddStoreActivity) mActivity).deleteOrUpdateAdapter(position);
				}
				// notifyDataSetChanged rebinds all rows, so the positions captured in new
				// listeners match the list after the change.
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
