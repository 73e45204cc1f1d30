/*
 * Shows a read-only list of goods that come in grouped by int key in a SparseArray, one row per
 * group, filled through the static setter before launch. The header's left image closes the
 * screen. The public static order_id is read by ShoppingOrderCheckActivity when it submits an
 * order that came from the cart; nothing in this class assigns it.
 */
package com.welsatix.weivillage;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatix.custom.view.ShoppingOrderItemView;
import com.welsatix.table.Goods;
import com.zvezda.android.utils.AppManager;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class ShoppingOrderListActivity extends BaseActivity {

	private TextView main_title_view = null;
	private ImageView main_header_left_view = null;

	private ListView shoppingCarListView = null;
	private ShoppingOrderListAdapter shoppingOrderListAdapter = null;
	/**
	 * Static so the caller can set it before the activity starts; the adapter keeps this same
	 * reference.
	 */
	private static SparseArray<ArrayList<Goods>> dataList = null;
	private MyOnclick myOnclick = null;
	public static String order_id = "";
	/**
	 * Set at the end of onCreate, after the list is built.
	 */
	public static ShoppingOrderListActivity instance = null;
	/**
	 * 跳转过来时 -> 添加订单时 -> 获取购物车列表数据
	 * 
	 * @param data
	 *            购物车数据
	 */
	public static void addShoppingOrderGoods(final SparseArray<ArrayList<Goods>> data) {
		dataList = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shopping_order_list_view);
		this.initWidget();
		this.initShoppingCarData();
		instance = this;
	}

	private void initWidget() {
		// header
		main_header_left_view = (ImageView) this.findViewById(R.id.main_header_left_view);
		main_title_view = (TextView) this.findViewById(R.id.main_title_view);
		// listview
		shoppingCarListView = (ListView) this.findViewById(R.id.shoppingOrderListView);
		// 添加点击事件
		myOnclick = new MyOnclick();
		main_header_left_view.setOnClickListener(myOnclick);
	}

	private void initShoppingCarData() {
		// A null dataList gives an empty list, because getCount returns 0.
		shoppingOrderListAdapter = new ShoppingOrderListAdapter(mActivity, dataList);
		shoppingCarListView.setAdapter(shoppingOrderListAdapter);
	}

	/**
	 * adapter数据
	 */
	class ShoppingOrderListAdapter extends BaseAdapter {
		private SparseArray<ArrayList<Goods>> dataList = null;
		private Activity context = null;

		public ShoppingOrderListAdapter(Activity context, SparseArray<ArrayList<Goods>> dataList) {
			this.dataList = dataList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// SparseArray.get looks up by key, not by index, so rows match positions only when the
			// keys run 0 to size-1; getView relies on the same rule.
			return dataList != null ? dataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShoppingOrderItemView itemView = null;
			if (dataList != null && dataList.size() > 0) {
				// Each row gets the group of goods stored under the key equal to its position.
				itemView = new ShoppingOrderItemView(context, dataList.get(position));
			}
			return itemView;
		}

	}

	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			default:
				break;
			}
		}
	}
}
