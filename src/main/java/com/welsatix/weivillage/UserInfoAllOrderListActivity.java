/*
 * Lists the user's orders. onCreate checks network and login, then updateData fetches the list for
 * the current orderStatus, and ajaxCallBack parses data.order_lists into listData. A non-empty
 * list is shown in a new FragmentUserInfoAllOrderListView inside the user_info_all_order_fragement
 * container; empty, failed or unparsable replies show the no-data or failure view there instead.
 * The static instance lets the detail screen call updateData after deleting an order, and the
 * search button filters listData locally by title.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.fragment.FragmentUserInfoAllOrderListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Order;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * @category 订单管理界面
 * 
 */
public class UserInfoAllOrderListActivity extends BaseHaveFragmentActivity {
	/**
	 * Static, so it carries over to later instances until setOrderStatus changes it. The title,
	 * the request and every fragment built here read it.
	 */
	private static int orderStatus = 0;
	/* 标题 */
	private TextView main_title_view = null;
	/* 返回键 */
	private ImageView main_header_left_view = null;
	/* 搜索内容 */
	private EditText my_info_all_order_search_content = null;
	/* 搜索 */
	private Button my_info_all_order_search_btn = null;

	private MyOnclick myOnclick = null;
	public static UserInfoAllOrderListActivity instance = null;
	
	private ArrayList<Order> listData;

	/**
	 * 设置区分默认订单和待付款订单标示：
	 * 
	 * @param orderStatus
	 *            0表示默认的订单，1表示代付款的订单
	 */
	public static void setOrderStatus(int orderStatus) {
		UserInfoAllOrderListActivity.orderStatus = orderStatus;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_all_order_list_view);
		initWidget();
		initDataList();
		instance = this;
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points to this activity, so an older screen being destroyed
		// does not wipe a newer screen's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initWidget() {
		main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
		main_title_view = (TextView) findViewById(R.id.main_title_view);
		my_info_all_order_search_content = (EditText) findViewById(R.id.my_info_all_order_search_content);
		my_info_all_order_search_btn = (Button) findViewById(R.id.my_info_all_order_search_btn);
		myOnclick = new MyOnclick();
		main_header_left_view.setOnClickListener(myOnclick);
		my_info_all_order_search_btn.setOnClickListener(myOnclick);

		if (orderStatus == 1) {
			main_title_view.setText("待付款订单");
		}
	}

	private void initDataList() {
		if (BaseUtils.isNetworkAvailable(mActivity)) {
			// A uid of 0 counts as logged out and opens the login screen instead of sending a
			// request.
			if (application.userInfo != null && application.userInfo.uid != 0) {
				updateData();
			} else {
				goActivity(UserLoginActivity.class);
			}
		} else {
			showUpdateFail(R.id.user_info_all_order_fragement, myOnclick);
		}
	}

	public void updateData() {
		showUpdateing(R.id.user_info_all_order_fragement);
		String verify_code = C.getDesStr(application.userInfo.uid
				+ "#" + application.userInfo.username, C.DES_KEY);
		// Requests with the fixed arguments 0, 5 and an empty string plus orderStatus. Each
		// successful reply replaces listData.
		ConnectManager.getInstance().getUserInfoOrderList(verify_code, 0, 5,
				orderStatus, "", ajaxCallBack);
	}

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String string) {
			super.onSuccess(string);
			Log.e("ERROR_TAG", string + "");
			try {
				if (BaseUtils.IsNotEmpty(string)) {
					String status = JSONParser.getStringFromJsonString(
							"status", string);
					if (status.equals("1")) {
						String datas = JSONParser.getStringFromJsonString(
								"data", string);
						// The order list sits under data.order_lists. The parsed list also becomes
						// the source that the search filters.
						String order_lists = JSONParser
								.getStringFromJsonString("order_lists", datas);
						/** 返回的全部数据列表 */
						listData = (ArrayList<Order>) JSONParser.JSON2Array(
								order_lists, Order.class);

						boolean isHaveList = listData != null ? true : false;
						boolean hasDataList = isHaveList && listData.size() > 0;

						// A null or empty list shows the no-orders message rather than an empty
						// fragment.
						if (isHaveList & hasDataList) {
							showSuccessDataList(listData, orderStatus);
						} else {
							showNotHaveData(R.id.user_info_all_order_fragement,
									"当前还没有订单信息噢!");
						}
					} else {
						showUpdateFail(R.id.user_info_all_order_fragement,
								myOnclick);
					}
				} else {
					showUpdateFail(R.id.user_info_all_order_fragement, myOnclick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.user_info_all_order_fragement, myOnclick);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.user_info_all_order_fragement, myOnclick);
		}
	};

	private void showSuccessDataList(ArrayList<Order> listData, int orderStatus) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		FragmentUserInfoAllOrderListView fragmentUserInfoAllOrderListView = new FragmentUserInfoAllOrderListView();
		fragmentUserInfoAllOrderListView.setDataList(listData, orderStatus);
		ft.replace(R.id.user_info_all_order_fragement,
				fragmentUserInfoAllOrderListView);
		// commitAllowingStateLoss lets the replace run even when the reply arrives after the
		// activity has saved its state, where commit would throw IllegalStateException.
		ft.commitAllowingStateLoss();
	}

	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.my_info_all_order_search_btn:
				String search_key = my_info_all_order_search_content.getText()
						.toString();
				// Search is a case-sensitive substring match on title over the last loaded
				// listData, with no new request. For example, titles Rice and Rice cooker with the
				// key cooker keep only the second. With nothing loaded, a non-empty key does
				// nothing.
				if (BaseUtils.IsNotEmpty(search_key)) {
					if (listData != null && listData.size() > 0) {
						showUpdateing(R.id.user_info_all_order_fragement);
						ArrayList<Order> searchLits = new ArrayList<Order>();
						for (Order order : listData) {
							if (order.title.contains(search_key)) {
								searchLits.add(order);
							}
						}

						if (searchLits != null && searchLits.size() > 0) {
							showSuccessDataList(searchLits, orderStatus);
						} else {
							showNotHaveData(
									R.id.user_info_all_order_fragement,
									"当前还没有订单信息噢!");
						}

					}
				} else {
					// An empty key restores the full loaded list and still shows the toast asking
					// for a keyword.
					if (listData != null && listData.size() > 0) {
						showSuccessDataList(listData, orderStatus);
					}
					C.showToast(mActivity, "请输入搜索关键字!", Toast.LENGTH_LONG);
				}
				break;
			default:
				break;
			}
		}
	}
}
