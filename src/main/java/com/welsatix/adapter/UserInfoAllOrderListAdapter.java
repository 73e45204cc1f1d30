/*
 * Binds a list of Order records to rows showing an image, id, money, creation time, unit price,
 * quantity, title and a state label. Each row's button stores that row's Order through
 * UserInfoAllOrderDetailActivity.setOrder and then starts that activity. The state label comes
 * from using the order's status as an index into the activity's order_state array.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.Order;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserInfoAllOrderDetailActivity;
import com.zvezda.android.utils.TimeConversion;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 全部订单列表
 */
public class UserInfoAllOrderListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;

	private FinalBitmap finalBitmap = null;

	/**
	 * Held by reference; a null list gives zero rows and getItem returns null.
	 */
	private ArrayList<Order> dataList = null;

	private Activity context = null;

	public UserInfoAllOrderListAdapter(Activity context,
			ArrayList<Order> dataList) {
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
		// New rows inflate the layout and cache their nine child views; recycled rows take the
		// holder from their tag and have every field rewritten below for the current position.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.user_info_all_order_list_item_view, null);
			viewHolder.user_info_all_order_order_image = (ImageView) convertView
					.findViewById(R.id.user_info_all_order_order_image);
			viewHolder.user_info_all_order_order_number = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_number);
			viewHolder.user_info_all_order_order_name = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_name);
			viewHolder.user_info_all_order_order_money = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_money);
			viewHolder.user_info_all_order_order_time = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_time);
			viewHolder.user_info_all_order_order_price = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_price);
			viewHolder.user_info_all_order_order_buy_count = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_buy_count);
			viewHolder.user_info_all_order_order_state = (TextView) convertView
					.findViewById(R.id.user_info_all_order_order_state);
			viewHolder.user_info_all_order_order_btn = (Button) convertView
					.findViewById(R.id.user_info_all_order_order_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Order tempEntity = (Order) getItem(position);
		viewHolder.user_info_all_order_order_number.setText(""
				+ tempEntity.id);

		viewHolder.user_info_all_order_order_money.setText("￥"
				+ tempEntity.money);
		// ctime is converted by TimeConversion using the pattern year-month-day
		// hours:minutes:seconds.
		viewHolder.user_info_all_order_order_time.setText(""
				+ TimeConversion.timeStampToTime(tempEntity.ctime,
						"yyyy-MM-dd HH:mm:ss"));

		viewHolder.user_info_all_order_order_price.setText("￥"
				+ tempEntity.price);
		viewHolder.user_info_all_order_order_buy_count.setText("×"
				+ tempEntity.number);
		viewHolder.user_info_all_order_order_name.setText(""
				+ tempEntity.title);

		// status is used directly as an array index, so it must lie from 0 to order_state.length -
		// 1; a status of 2 shows order_state[2].
		viewHolder.user_info_all_order_order_state.setText(""
				+ UserInfoAllOrderDetailActivity.order_state[tempEntity.status]);

		// A new listener carrying this position is set on every bind, so a recycled button opens
		// the order now shown in its row.
		viewHolder.user_info_all_order_order_btn
				.setOnClickListener(new MyOnclick(position));
		finalBitmap.display(
				viewHolder.user_info_all_order_order_image, tempEntity.img);
		return convertView;
	}

	class MyOnclick implements OnClickListener {

		private int pos;

		public MyOnclick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.user_info_all_order_order_btn:

				int status =  dataList.get(pos).status;
				
				// The order is handed over through a static setter before the activity starts; the
				// Intent itself carries no extras.
				UserInfoAllOrderDetailActivity.setOrder(dataList.get(pos));
				context.startActivity(new Intent(context,
						UserInfoAllOrderDetailActivity.class));

				break;

			default:
				break;
			}
		}
	}

	private class ViewHolder {
		public ImageView user_info_all_order_order_image = null;
		public TextView user_info_all_order_order_number = null;
		public TextView user_info_all_order_order_money = null;
		public TextView user_info_all_order_order_time = null;
		public TextView user_info_all_order_order_name = null;
		public TextView user_info_all_order_order_price = null;
		public TextView user_info_all_order_order_buy_count = null;
		public TextView user_info_all_order_order_state = null;
		public Button user_info_all_order_order_btn = null;
	}
}
