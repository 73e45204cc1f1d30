/*
 * Shows the businesses of one category, fetched from the server and drawn in a fragment that
 * replaces the content of the business_part_fragement container. onCreate loads the list for the
 * static cid. Tapping the right header icon fetches the categories in two chained requests (level
 * 1 for top items, then level 2 for their children), opens GroupByActivity with the top items, and
 * takes the user's pick back through NMCascadingMenuViewOnSelectListener into initGroup, which
 * reloads the list when the category changed. The isConnected flag keeps a second category fetch
 * from starting while one is still running.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.fragment.FragmentBusinessListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Business;
import com.welsatix.table.MyMenuItem;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 全部商家
 */

public class BusinessPartListActivity extends BaseHaveFragmentActivity {
	/**
	 * Page size, sent as text as the third argument of every list request; static, so every
	 * instance shares it.
	 */
	public static int number = 10;
	/**
	 * Category filter shared by all instances through a static field; 0 is the value before any
	 * pick and is restored in onDestroy.
	 */
	public static int cid = 0;

	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;
	private MyOnclick myOnclick = null;

	private ArrayList<MyMenuItem> menuItems = null;
	private ArrayList<MyMenuItem> childMenuItems = null;
	/**
	 * Tells groupByAjaxCallBack which request a reply belongs to: 1 for top categories, 2 for
	 * their children.
	 */
	private int level = 1;
	/**
	 * True while no category fetch is running; cleared when a fetch starts and set again when the
	 * level 2 reply arrives or when any step fails.
	 */
	private boolean isConnected = true;
	public static BusinessPartListActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_list_view);
		initWidget();
		initBusinessPartListData();
		instance = this;
	}

	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		title = (TextView) findViewById(R.id.setDeftultTitle);

		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);

		title.setText("" + resources.getString(R.string.main_center_business1));
	}

	/**
	 * Called with the menu pick; for example with cid 0 and a pick named X with cid 5, the title
	 * becomes the business title, "·" and X, cid becomes 5 and the list reloads, while picking the
	 * same item again only resets the title. A null item or empty name changes nothing.
	 */
	public void initGroup(MenuItem selectItem) {
		if (selectItem != null && BaseUtils.IsNotEmpty(selectItem.getName())) {
			title.setText(resources
					.getString(R.string.main_center_business1)
					+ "·"
					+ selectItem.getName());
			if (cid != selectItem.cid) {
				cid = selectItem.cid;
				initBusinessPartListData();
            }
		}
	}

	/**
	 * A new fragment is built for each result; commitAllowingStateLoss lets a reply that arrives
	 * after the activity saved its state still replace the view without throwing.
	 */
	private void showDetailBusinessList(ArrayList<Business> businesses) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		FragmentBusinessListView fragment = new FragmentBusinessListView();
		fragment.setBusinesses(businesses);
		fragmentTransaction.replace(R.id.business_part_fragement, fragment);
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * Without a network, the "not available" view is wired to myOnclick so its openNtwork and
	 * goOpenNtwork buttons reach the click handler; the list request reports to ajaxCallBack.
	 */
	private void initBusinessPartListData() {
		if (BaseUtils.isNetworkAvailable(mActivity)) {
			showUpdateing(R.id.business_part_fragement);
			ConnectManager.getInstance().getBusinessPartList(cid + "", "0",
					number + "", ajaxCallBack);
		} else {
			showNetworkNotAvailable(R.id.business_part_fragement,
					myOnclick);
		}

	}

	// 商家列表
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Log.e("ERROR_TAG", result + "");
			try {
				if (BaseUtils.IsNotEmpty(result)) {
					// Only status "1" counts as success. Any other status, an exception while
					// parsing, or an empty reply shows the retry view.
					if (JSONParser.getStringFromJsonString("status", result)
							.equals("1")) {
						// The business array sits at data.seller_list inside the reply.
						String data = JSONParser.getStringFromJsonString(
								"data", result);
						String seller_list = JSONParser
								.getStringFromJsonString("seller_list", data);
						ArrayList<Business> businesses = (ArrayList<Business>) JSONParser
								.JSON2Array(seller_list, Business.class);
						// A null or empty list shows a text message instead of an empty fragment.
						if (businesses != null
								&& businesses.size() > 0) {
							showDetailBusinessList(businesses);
						} else {
							showNotHaveData(R.id.business_part_fragement,
									"还没有商家噢!");
						}
					} else {
						showUpdateFail(R.id.business_part_fragement,
								myOnclick);

					}
				} else {
					showUpdateFail(R.id.business_part_fragement, myOnclick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.business_part_fragement, myOnclick);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// The retry view is wired to myOnclick, whose updateView case reloads the list.
			showUpdateFail(R.id.business_part_fragement, myOnclick);
		}
	};

	/**
	 * 初始化商家分组数据
	 */
	AjaxCallBack<String> groupByAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Log.e("ERROR_TAG", result + "");
			try {
				if (BaseUtils.IsNotEmpty(result)) {
					if (JSONParser.getStringFromJsonString("status", result)
							.equals("1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", result);
						String category_list = JSONParser
								.getStringFromJsonString("seller_category_list",
										data);
						ArrayList<MyMenuItem> items = (ArrayList<MyMenuItem>) JSONParser
								.JSON2Array(category_list, MyMenuItem.class);
						if (level == 1) {
							// 1记录顶层
							menuItems.addAll(items);
							// 初始化其他级别，子商家
							GroupByActivity.initMenuData(1, menuItems, "" +
									resources
									.getString(R.string.business_group_up),
									new NMCascadingMenuViewOnSelectListener());
							// GroupByActivity opens before the level 2 reply arrives, so until
							// then getChildMenuItem finds nothing in childMenuItems and returns
							// empty lists.
							goActivity(GroupByActivity.class);// 打开界面
							level = 2;// 请求下一层
							ConnectManager.getInstance().getBusinessPartGroupBy(
									"", "2", groupByAjaxCallBack);
						} else if (level == 2) {
							// 2记录顶层下面子层的所有数据
							childMenuItems.addAll(items);
							// The level 2 reply ends the chain, so the next tap on the right icon
							// may start a new fetch.
							isConnected = true;
						}
					} else {
						// Bad status, empty reply, parse errors and network failures only clear
						// the busy flag and show nothing to the user.
						isConnected = true;
					}
				} else {
					isConnected = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isConnected = true;
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			isConnected = true;
		}
	};

	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.showLeftMenuView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.showRightMenuView:
				// Both lists are replaced on every tap, before the busy check.
				menuItems = new ArrayList<MyMenuItem>();
				childMenuItems = new ArrayList<MyMenuItem>();
				if (BaseUtils.isNetworkAvailable(mActivity)) {
					// Ignores taps while an earlier category fetch is still running.
					if (isConnected) {
						isConnected = false;
						level = 1;
						ConnectManager.getInstance().getBusinessPartGroupBy("",
								"1", groupByAjaxCallBack);
					}
				} else {
					C.showToast(mActivity, "" + resources
							.getString(R.string.networkNotAvaiable),
							Toast.LENGTH_LONG);
				}
				break;
			// The "open network" and retry buttons both rerun the list load with the current cid.
			case R.id.openNtwork:// 打开网络
				initBusinessPartListData();
				break;
			case R.id.goOpenNtwork:// 打开设置界面
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
			case R.id.updateView:
				initBusinessPartListData();
				break;
			}
		}
	}

	/**
	 * 
	 * @Descption 获得二级所有数据的子数据
	 * @param all
	 *            所有数据
	 * @param item
	 *            要解析的父对象
	 */
	public ArrayList<MyMenuItem> getParentChildMenuItem(
			ArrayList<MyMenuItem> all, MyMenuItem item) {
		// Linear scan that keeps the items whose pid equals the parent's cid; for a parent with
		// cid 3 and items with pids 3, 4, 3, it returns the first and third. An empty list gives
		// an empty result.
		ArrayList<MyMenuItem> child = new ArrayList<MyMenuItem>();
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getPid() == item.getCid()) {
				child.add(all.get(i));
			}
		}
		return child;
	}

	class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {
		@Override
		public void getValue(MenuItem selectItem) {
			initGroup(selectItem);
		}

		@Override
		public ArrayList<? extends MenuItem> getChildMenuItem(int position) {
			// Positions past the top list give an empty child list instead of an index error.
			if (menuItems.size() > position) {
				return getParentChildMenuItem(childMenuItems,
						menuItems.get(position));
			} else {
				return new ArrayList<MyMenuItem>();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Resetting the static cid makes the next opening of this screen start without a category
		// filter.
		cid = 0;
		ajaxCallBack = null;
		super.onDestroy();
	}

}
