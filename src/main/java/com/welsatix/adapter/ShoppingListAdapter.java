/*
 * Binds product Goods to rows of shopping_list_item_view, with a ViewHolder kept in each row's
 * tag. Each bind writes the title, the summary, and the current price and sales count as colored
 * HTML. It also writes the market price with a fixed label and strike-through, a seller badge and
 * the image.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShoppingListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Goods> businesses = null;
	private Activity context = null;
	private FinalBitmap finalBitmap = null;

	public ShoppingListAdapter(Activity context, ArrayList<Goods> dataList) {
		layoutInflater = LayoutInflater.from(context);
		this.finalBitmap = FinalBitmap.create(context);
		this.businesses = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return businesses != null ? businesses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null only when the list is null, a case getCount turns into zero rows.
		return businesses != null ? businesses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Views are found once per inflated row and recycled rows are rebound from the holder, so
		// every view below is set on each bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.shopping_list_item_view, null);
			viewHolder.shopping_list_item_image = (ImageView) convertView.findViewById(R.id.shopping_list_item_image);
			viewHolder.shopping_list_item_is_seller = (ImageView) convertView.findViewById(R.id.shopping_list_item_is_seller);
			viewHolder.shopping_list_item_title = (TextView) convertView.findViewById(R.id.shopping_list_item_title);

			viewHolder.shopping_list_item_info = (TextView) convertView.findViewById(R.id.shopping_list_item_info);
			viewHolder.shopping_list_item_price_now = (TextView) convertView.findViewById(R.id.shopping_list_item_price_now);
			viewHolder.shopping_list_item_price_old = (TextView) convertView.findViewById(R.id.shopping_list_item_price_old);
			viewHolder.shopping_list_item_buy_count = (TextView) convertView.findViewById(R.id.shopping_list_item_buy_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Goods goods = (Goods) getItem(position);
		viewHolder.shopping_list_item_title.setText(goods.title);
		viewHolder.shopping_list_item_info.setText(goods.summary);
		// BaseUtils.getColorHtmlText takes the price text and color #DF3840, and Html.fromHtml
		// parses its result into styled text.
		viewHolder.shopping_list_item_price_now.setText(Html.fromHtml(BaseUtils.getColorHtmlText(
				"￥" + goods.price, "#DF3840")));
		viewHolder.shopping_list_item_price_old.setText("原价：" + goods.market_price);
		// Strike-through is added to the existing paint flags so anti-aliasing and the others are kept.
		viewHolder.shopping_list_item_price_old.setPaintFlags(
				viewHolder.shopping_list_item_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Only the sales number goes through getColorHtmlText with #FF716F. The fixed suffix is
		// appended after that call's output, before parsing.
		viewHolder.shopping_list_item_buy_count.setText(Html.fromHtml(BaseUtils.getColorHtmlText(goods.sales + "",
				"#FF716F") + "人购买"));
		// Only is_seller 1 shows the badge. Any other value, such as 0 or 2, hides it with
		// INVISIBLE, which keeps its space.
		if( goods.is_seller == 1){
			viewHolder.shopping_list_item_is_seller.setVisibility(View.VISIBLE);
		}else{
			viewHolder.shopping_list_item_is_seller.setVisibility(View.INVISIBLE);
		}
		// With no image, the failure drawable is set directly instead of calling display, so a
		// recycled row does not keep the previous item's picture.
		if (BaseUtils.IsNotEmpty(goods.img)) {
			finalBitmap.display(viewHolder.shopping_list_item_image, goods.img);
		} else {
			viewHolder.shopping_list_item_image.setImageResource(R.drawable.loading_image_fail);
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView shopping_list_item_image = null;
		public ImageView shopping_list_item_is_seller = null;
		public TextView shopping_list_item_title = null;
		public TextView shopping_list_item_info = null;
		public TextView shopping_list_item_price_now = null;
		public TextView shopping_list_item_price_old = null;
		public TextView shopping_list_item_buy_count = null;
	}
}
