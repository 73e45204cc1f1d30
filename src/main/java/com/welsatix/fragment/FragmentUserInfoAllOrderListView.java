/*
 * Shows the user's orders, filtered by one status, in a pull-to-refresh list with a load-more
 * footer button. Pulling down asks for the first page with last id 0, and the reply replaces the
 * list after filtering. The button asks for the page after the last shown order's id, and the
 * reply is appended. Both requests send a verify code built from the user's uid and username, the
 * page size, and oderStatus. They share one callback, which reads loadType to choose between
 * replacing and appending, and swaps the footer back from its loading view.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.UserInfoAllOrderListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Order;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentUserInfoAllOrderListView extends BaseFragment {
	private ListView listView = null;
	private PullToRefreshListView pullToRefreshListView = null;
	private UserInfoAllOrderListAdapter listAdapter = null;
	private ArrayList<Order> dataList = null;
	/**
	 * Page size sent with every order-list request.
	 */
	public static final int number = 5;
	private int oderStatus = 0;
	/**
	 * Must be called before onCreateView. For status 0 the passed list itself is kept. For any
	 * other status a new filtered list is built; for example, status 2 over orders with statuses
	 * 1, 2 and 2 keeps two orders.
	 */
	public void setDataList(ArrayList<Order> list, int oderStatus) {
		this.oderStatus = oderStatus;
		if (oderStatus == 0) {
			this.dataList = list;
		} else {
			this.dataList = getOrderListByState(list, oderStatus);
		}
	}
	/**
	 * loadType is set just before each request so the shared callback knows whether to replace or
	 * append.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	private int scrollX = 0;
	private int scrollY = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_info_all_order_list_fragmet_view, null);
		// The footers are inflated before the list is set up, and the load-more button gets its
		// listener here.
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}
		initListView(view);
		initWidgetData();
		return view;
	}
	private View footView = null;
	private View loadView = null;
	private void initListView(View view) {
		listView = (ListView) view.findViewById(R.id.userInfoAllOrderListView);
		// Replaces the layout's ListView with a PullToRefreshListView at the same child index,
		// with the same layout params. The inner list it wraps is used from then on.
		ViewGroup parent = (ViewGroup) listView.getParent();
		int lvIndex = parent.indexOfChild(listView);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, listView.getLayoutParams());
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch unconsumed, so normal list handling still
				// runs.
				return false;
			}
		});
		listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));
	}
	private void initWidgetData() {
		listAdapter = new UserInfoAllOrderListAdapter(mActivity, dataList);
		listView.setAdapter(listAdapter);
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}
		// With no orders, only a toast is shown and no footer is added, so load more is not
		// offered.
		if (dataList == null || dataList.size() < 1) {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		} else {
			listView.addFooterView(footView);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = listView.getScrollX();
				scrollY = listView.getScrollY();
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			}
		});
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				// The last shown order's id is the cursor. The uid and username, joined by "#",
				// are passed through C.getDesStr with C.DES_KEY to make the verify code.
				if (listView != null && dataList != null && !dataList.isEmpty()) {
					listView.removeFooterView(footView);
					listView.addFooterView(loadView);
					loadType = LOAD_MORE;
					Order entity = (Order) dataList.get(dataList.size() - 1);
					String verify_code = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
					ConnectManager.getInstance().getUserInfoOrderList(verify_code, entity.id, number, oderStatus, "", ajaxCallBack);
				}
				break;
			default:
				break;
			}
		}
	};
	//刷新
	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			//重新加载
			loadType = LOAD_AGAIN;
			String verify_code = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
			// Last id 0 takes the place of the cursor that load more sends.
			ConnectManager.getInstance().getUserInfoOrderList(verify_code, 0, number, oderStatus, "", ajaxCallBack);
		}
	};
	//callBack
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Ends the refresh animation first, whatever the reply holds.
			closeHeadView();
			Log.e("ERROR_TAG", "" + t);
			try {
				// The reply must have status "1"; the orders are read from data, then order_lists.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String order_lists = JSONParser.getStringFromJsonString("order_lists", data);
					ArrayList<Order> list = (ArrayList<Order>) JSONParser.JSON2Array(order_lists, Order.class);
					
					if (list.size() > 0) {
						L.e(getClass(),list.get(0).id+" "+list.get(0).order_id);
					}
					
					if (loadType == LOAD_AGAIN) {
						// Clears and refills in place, so the adapter keeps the same list object.
						// The new orders pass through getOrderListByState first.
						dataList.clear();
						dataList.addAll(getOrderListByState(list, oderStatus));
						listAdapter.notifyDataSetChanged();
						resetPose();
					} else {
						listView.removeFooterView(loadView);
						listView.addFooterView(footView);
						// An empty page only shows a toast. Otherwise the page is appended as
						// received and the saved scroll position is restored.
						if (list.size() == 0) {
							C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
						} else {
							dataList.addAll(list);
							listAdapter.notifyDataSetChanged();
							listView.scrollTo(scrollX, scrollY);
						}
					}
				} else if (loadType == LOAD_MORE) {
					// A non-success status on load more only restores the footer button.
					listView.removeFooterView(loadView);
					listView.addFooterView(footView);
				}
			} catch (Exception e) {
				// A parse error after a refresh only jumps to the top. After load more it restores
				// the footer and shows the no-more-data toast.
				if (loadType == LOAD_AGAIN) {
					resetPose();
				} else {
					listView.removeFooterView(loadView);
					listView.addFooterView(footView);
					C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
				}
					e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
			// After a network failure, only load more has a footer to restore.
			if (loadType == LOAD_MORE && listView != null) {
				listView.removeFooterView(loadView);
				listView.addFooterView(footView);
			}
		}
	};
	/**
	 * Stops the refresh indicator and redraws; the null checks allow calls before the view exists.
	 */
	private void closeHeadView() {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}
	public void resetPose() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
	// status 0 keeps every order; any other status keeps only the matching ones
	public ArrayList<Order> getOrderListByState(ArrayList<Order> list, int status) {
		// Always returns a new list. For a nonzero status, null or empty input gives an empty
		// list; for status 0, a null list makes addAll throw NullPointerException.
		ArrayList<Order> orderList = new ArrayList<Order>();
		if (status != 0) {
			if (list != null && list.size() > 0) {
				for (Order order : list) {
					if (order.status == status) {
						orderList.add(order);
					}
				}
			}
		} else {
			orderList.addAll(list);
		}
		return orderList;
	}
}
