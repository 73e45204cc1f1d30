/*
 * Shows a list of goods in a pull-to-refresh list, with an ad banner as a list header and a footer
 * button that loads more. Pulling down asks for the list again with "0" as the last id, and the
 * reply replaces the list. The load-more button asks for the page after the last shown goods id,
 * and the reply is appended. Both requests share one callback, which reads loadType to choose
 * between replacing and appending. While a load-more request runs, the footer button is swapped
 * for a loading view. The callback swaps it back.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.ShoppingListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingDetailActivity;
import com.welsatix.weivillage.ShoppingListActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentShoppingListView extends BaseFragment {
	private ListView shoppingListView = null;
	private PullToRefreshListView pullToRefreshListView = null;
	private ShoppingListAdapter shoppingListAdapter = null;
	private ArrayList<Goods> goods = null;
	/**
	 * Must be called before onCreateView, since initWidgetData builds the adapter around this
	 * list. The callback later clears and appends to this same list object.
	 */
	public void setGoods(ArrayList<Goods> goods) {
		this.goods = goods;
	}
	/**
	 * loadType is set just before each request and tells the shared callback whether to replace or
	 * append. It is one field, so it reflects the most recently started request.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	/**
	 * Saved whenever the scroll state changes, and passed back to scrollTo after a load-more page
	 * is appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header and both footers are inflated first, because initListView adds headerView and
		// the load-more button inside footView needs its listener.
		View view = inflater.inflate(R.layout.shopping_list_fragment_view, null);
		headerView = inflater.inflate(R.layout.list_header_ad_view, null);
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		// onClickListener is a field initializer, so it is already set when onCreateView runs.
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}
		// initListView must run first. It sets shoppingListView, which the ad fragment and the
		// adapter setup both use.
		initListView(view);
		initAdViewPagerWidget(headerView);
		initWidgetData();
		return view;
	}
	private View headerView = null;
	private View footView = null;
	private View loadView = null;
	private void initAdViewPagerWidget(View view) {
		FragmentManager fm = mActivity.getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
    	FragmentADView fragment = new FragmentADView();
    	fragment.setADImageType(1);
    	fragment.setGiveUpTouchView(shoppingListView);
    	RelativeLayout r = (RelativeLayout) view.findViewById(R.id.main_ad_layout);
    	// The banner height comes from application.AD_H_DP, converted from dp to pixels for this
    	// screen.
    	r.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtils.dipToPx(mActivity, application.AD_H_DP)));
    	fragmentTransaction.replace(R.id.main_ad_layout, fragment);
    	fragmentTransaction.commit();
	}
	private void initListView(View view) {
		shoppingListView = (ListView) view.findViewById(R.id.shoppingListView);
		// Replaces the layout's ListView with a PullToRefreshListView at the same child index,
		// with the same layout params. The inner list it wraps becomes shoppingListView from then
		// on.
		ViewGroup parent = (ViewGroup) shoppingListView.getParent();
		int lvIndex = parent.indexOfChild(shoppingListView);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, shoppingListView.getLayoutParams());
		shoppingListView = pullToRefreshListView.getRefreshableView();
		shoppingListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch unconsumed, so scrolling and item clicks
				// still reach the list.
				return false;
			}
		});
		shoppingListView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		shoppingListView.setDivider(mActivity.getResources().getDrawable(R.drawable.comment_divider));
		shoppingListView.setDividerHeight(BaseUtils.dipToPx(mActivity, 3));
		// The header goes in before setAdapter in initWidgetData, which older Android versions
		// require.
		shoppingListView.addHeaderView(headerView);
	}
	private void initWidgetData() {
		shoppingListAdapter = new ShoppingListAdapter(mActivity, goods);
		shoppingListView.setAdapter(shoppingListAdapter);
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}
		// With no goods, only a toast is shown and no footer is added, so the load-more button is
		// not offered.
		if (goods == null || goods.size() < 1) {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		} else {
			shoppingListView.addFooterView(footView);
		}
		shoppingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = shoppingListView.getScrollX();
				scrollY = shoppingListView.getScrollY();
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		shoppingListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// positions 0 and 1 are the pull-to-refresh header and the ad header
				if (position > 1 && position - 2 < goods.size()) {
					// Position 2 maps to goods index 0. With three goods, the footer sits at
					// position 5, which gives index 3 and fails the bound check.
					ShoppingDetailActivity.initGoods(goods.get(position - 2));
					goActivity(ShoppingDetailActivity.class);
				}
			}
		});
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				// Shows the loading view in place of the button. The id of the last shown goods is
				// sent as the cursor, together with cid, number and seller_uid read from
				// ShoppingListActivity.
				if (shoppingListView != null && goods.size() > 0) {
					shoppingListView.removeFooterView(footView);
					shoppingListView.addFooterView(loadView);
					loadType = LOAD_MORE;
					Goods entity = (Goods) goods.get(goods.size() - 1);
					ConnectManager.getInstance().getGoodsList("" + ShoppingListActivity.cid, "" + entity.id, ShoppingListActivity.number + "", ShoppingListActivity.seller_uid, ajaxCallBack);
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
			// The label shows the current date and time, abbreviated.
			String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			//重新加载
			loadType = LOAD_AGAIN;
			ConnectManager.getInstance().getGoodsList("" + ShoppingListActivity.cid, "0", ShoppingListActivity.number + "", ShoppingListActivity.seller_uid, ajaxCallBack);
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
				// The reply must have status "1"; the goods are read from data, then tg_list.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String tg_list = JSONParser.getStringFromJsonString("tg_list", data);
					ArrayList<Goods> list = (ArrayList<Goods>) JSONParser.JSON2Array(tg_list, Goods.class);
					if (loadType == LOAD_AGAIN) {
						// Clearing and refilling in place keeps the list object the adapter
						// already holds. The view then jumps back to the top.
						goods.clear();
						goods.addAll(list);
						shoppingListAdapter.notifyDataSetChanged();
						resetPose();
					} else {
						shoppingListView.removeFooterView(loadView);
						shoppingListView.addFooterView(footView);
						// An empty page only shows a toast. Otherwise the goods are appended and
						// the saved scroll position is restored.
						if (list.size() == 0) {
							C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
						} else {
							goods.addAll(list);
							shoppingListAdapter.notifyDataSetChanged();
							shoppingListView.scrollTo(scrollX, scrollY);
						}
					}
				} else if (loadType == LOAD_MORE) {
					// A non-success status on load more only restores the footer button; after a
					// refresh the old list stays as it was.
					shoppingListView.removeFooterView(loadView);
					shoppingListView.addFooterView(footView);
				}
			} catch (Exception e) {
				// A parse error after a refresh only jumps to the top. After load more it restores
				// the footer and shows the no-more-data toast.
				if (loadType == LOAD_AGAIN) {
					resetPose();
				} else {
					shoppingListView.removeFooterView(loadView);
					shoppingListView.addFooterView(footView);
					C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
				}
					e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
			// After a network failure, only load more has a footer to restore; closeHeadView has
			// already ended the refresh.
			if (loadType == LOAD_MORE && shoppingListView != null) {
				shoppingListView.removeFooterView(loadView);
				shoppingListView.addFooterView(footView);
			}
		}
	};
	/**
	 * Stops the pull-to-refresh indicator and redraws the list; both null checks allow calls
	 * before the view exists.
	 */
	private void closeHeadView() {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (shoppingListAdapter != null) {
			shoppingListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * setSelection(0) jumps to the top of the list.
	 */
	public void resetPose() {
		if (shoppingListView != null) {
			shoppingListView.setSelection(0);
		}
	}
}
