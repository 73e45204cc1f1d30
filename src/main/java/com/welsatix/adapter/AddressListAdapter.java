/*
 * Adapts a list of receipt addresses to rows that show the recipient's name and phone, the city
 * name followed by the address, and a marker shown only for the default address. Row views are
 * reused through a ViewHolder kept in the view tag. A null list gives a count of zero.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.table.ReceiptAdress;
import com.welsatix.weivillage.R;

import java.util.List;

/**
 * 收货地址列表：收货人、电话、地址，默认地址显示标记
 */
public class AddressListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private List<ReceiptAdress> dataList = null;

	public AddressListAdapter(Activity context, List<ReceiptAdress> dataList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		// 调用者用行id取列表数据
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the item layout's root layout parameters are not
			// applied; the holder is stored in the tag so reused rows skip findViewById.
			convertView = layoutInflater.inflate(R.layout.shipping_address_list_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.shipping_address_title);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.address);
			viewHolder.selectedView = convertView.findViewById(R.id.selected_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ReceiptAdress receiptAdress = dataList.get(position);
		// Two spaces separate name and phone, and string concatenation prints a null field as
		// "null".
		viewHolder.titleView.setText(receiptAdress.realname + "  " + receiptAdress.telephone);
		viewHolder.addressView.setText(receiptAdress.city_name + receiptAdress.address);
		// Only is_default equal to 1 shows the marker; any other value uses GONE, so the marker
		// takes no space.
		viewHolder.selectedView.setVisibility(receiptAdress.is_default == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		public TextView titleView = null;
		public TextView addressView = null;
		public View selectedView = null;
	}
}
