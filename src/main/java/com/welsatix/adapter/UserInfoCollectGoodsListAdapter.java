/*
 * Binds a list of CollectionGoods to read-only rows that show an image, a title and a price, with
 * no click handling of their own.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.CollectionGoods;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 收藏商品列表
 */
public class UserInfoCollectGoodsListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;

	private FinalBitmap finalBitmap = null;

	/**
	 * Held by reference; a null list gives zero rows and getItem returns null.
	 */
	private ArrayList<CollectionGoods> dataList = null;

	private Activity context = null;

	public UserInfoCollectGoodsListAdapter(Activity context,
			ArrayList<CollectionGoods> dataList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.finalBitmap = FinalBitmap.create(context);
		this.dataList = dataList;
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Only a new row inflates the layout and finds its three views; a recycled row reuses the
		// holder from its tag, and all three views are refilled below for the current position.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.user_info_collect_goods_list_item_view, null);
			viewHolder.collect_goods_list_item_image = (ImageView) convertView
					.findViewById(R.id.collect_goods_list_item_image);
			viewHolder.collect_goods_list_item_title = (TextView) convertView
					.findViewById(R.id.collect_goods_list_item_title);
			viewHolder.collect_goods_list_item_fee = (TextView) convertView
					.findViewById(R.id.collect_goods_list_item_fee);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CollectionGoods tempEntity = (CollectionGoods) getItem(position);
		viewHolder.collect_goods_list_item_title
				.setText(tempEntity.title);
		// The price gets a ￥ prefix and is passed with a color value to
		// BaseUtils.getColorHtmlText, and Html.fromHtml turns the returned string into styled
		// text.
		viewHolder.collect_goods_list_item_fee.setText(Html
				.fromHtml(BaseUtils.getColorHtmlText("￥" + tempEntity.price,
						"#DF3840")));
		// FinalBitmap is given the reused image view and this row's img on every bind.
		finalBitmap.display(viewHolder.collect_goods_list_item_image,
				tempEntity.img);
		return convertView;
	}

	private class ViewHolder {
		public ImageView collect_goods_list_item_image = null;
		public TextView collect_goods_list_item_title = null;
		public TextView collect_goods_list_item_fee = null;
	}
}
