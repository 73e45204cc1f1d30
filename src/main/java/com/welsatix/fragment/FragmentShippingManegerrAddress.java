/*
 * List fragment for shipping addresses, using a list handed in by setDataList. That call must come
 * before the view is created, because the adapter is built on that same list instance. The
 * layout's ListView is swapped for a pull-to-refresh list. Pulling requests addresses with the
 * stored verify code, and ajaxCallBack clears and refills the same list in place so the adapter
 * sees the new rows. Tapping a row stores its address id on ShippingAddressDetailedActivity and
 * opens it; the button opens the add-address screen.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.AddressListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.weivillage.BaseActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShippingAddAddressActivity;
import com.welsatix.weivillage.ShippingAddressDetailedActivity;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentShippingManegerrAddress extends BaseFragment {
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private List<ReceiptAdress> list;
	private AddressListAdapter listAdapter;
	private Button shipping_maneger_address_btn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shipping_address_list_fragment,
				null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		initListView(view);
		initWidgetData();
		return view;
	}

	// 数据加载中的view
	private View loadView;
	private final int LOAD_AGAIN = 100;
	private int loadType = LOAD_AGAIN;

	private void initWidgetData() {
		// 通过数据设置adapter
		listAdapter = new AddressListAdapter(mActivity, list);
		listView.setAdapter(listAdapter);
		// 下拉刷新数据，调用接口
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}

		// Empty or null data only shows a toast. The list and refresh listener stay attached, so a
		// pull can still fill the list.
		if (list == null || list.size() < 1) {
			C.showToast(getActivity(),
					R.string.noDataShow, Toast.LENGTH_SHORT);
		}
	}

	private void initListView(View view) {
		shipping_maneger_address_btn = (Button) view
				.findViewById(R.id.shipping_maneger_address_btn);
		shipping_maneger_address_btn.setOnClickListener(new MyOnclick());
		shipping_maneger_address_btn.setText(getResources().getString(
				R.string.shipping_select_adress_add));
		// The layout's ListView is replaced at the same child index with the same layout params,
		// so the pull-to-refresh wrapper takes its exact place. listView then points to the inner
		// list that the wrapper owns.
		ListView lv = (ListView) view.findViewById(R.id.select_address_listview);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		listView = pullToRefreshListView.getRefreshableView();
		// Returning false leaves every touch to the list's own handling.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// The row id is used as an index into list. The chosen address id reaches the
				// detail screen only through this static field, so it must be set before the
				// activity starts.
				ShippingAddressDetailedActivity.mAdressId = list.get((int) id).id;
				goActivity(ShippingAddressDetailedActivity.class);
			}
		});
		
		listView.setCacheColorHint(mActivity.getResources().getColor(
				com.android.utils.R.color.cacheColor));
		listView.setDivider(mActivity.getResources().getDrawable(
				R.color.white_f5));
		// A gap of 7dp between rows, converted to pixels for the device density.
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));
	}

	public void setDataList(List<ReceiptAdress> list) {
		this.list = list;
	}

	/**
	 * 下拉刷新加载数据
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Every pull resets the load type, so the success handler replaces the list contents
			// instead of appending.
			loadType = LOAD_AGAIN;
			// 网络加载设置地址
			String verify_code = BaseActivity.getVerify_code(mActivity);//获取verify_code
			// An empty verify code is treated as not logged in. The user is told, and the current
			// activity is closed through AppManager instead of sending a request.
			if("".equals(verify_code)){
				C.showToast(mActivity, "请先登录",3000);
				AppManager.getAppManager().finishActivity();
			}else{
				ConnectManager.getInstance().getReceiviingAddress(verify_code,
						ajaxCallBack);
			}
		}
	};
	/**
	 * 返回标识,下拉刷新获取的数据集合
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The refresh header is closed before parsing, so it stops spinning whatever the reply
			// holds.
			closeHeadView();
			Log.e("ERROR_TAG", "" + t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t).equals(
							"1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", t);
						String receipt_info = JSONParser
								.getStringFromJsonString("receipt_info", data);
						List<ReceiptAdress> listRes = (List<ReceiptAdress>) JSONParser
								.JSON2Array(receipt_info, ReceiptAdress.class);

						// Clearing and refilling the same list object keeps the adapter's
						// reference valid. resetPose then scrolls back to the first row.
						if (loadType == LOAD_AGAIN) {
							list.clear();
							list.addAll(listRes);
							listAdapter.notifyDataSetChanged();
							
							resetPose();
						}
					}
				}
			} catch (Exception e) {
				// If parsing fails during a refresh, the list keeps its old rows and only scrolls
				// to the top.
				if (loadType == LOAD_AGAIN) {
					resetPose();
				} else {
					listView.removeFooterView(loadView);
					C.showToast(getActivity(),
							R.string.noMoreData,
							Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
		}
	};
	private void closeHeadView() {
		// The null checks let this run before onCreateView has created the wrapper and the
		// adapter.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}
	// 使当前页面的列表定位到顶部
	public void resetPose() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
	class MyOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v){
			switch(v.getId()){
				case R.id.shipping_maneger_address_btn:
					goActivity(ShippingAddAddressActivity.class);
					break;
			}
		}
		
	}
}
