/*
 * Shows a list of businesses under an ad banner in a pull-to-refresh list, with a footer button
 * that pages in more. setBusinesses must supply the list before onCreateView runs. That same list
 * object goes to the adapter, and the response callback later clears, refills or appends to it in
 * place. Pull-to-refresh and the load-more button both call ConnectManager.getBusinessPartList
 * with the one shared ajaxCallBack, setting loadType first so the callback knows whether to
 * replace the list or append to it. Tapping a business row hands that business to
 * BusinessPartDetailActivity and opens it.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.welsatix.adapter.BusinessPartListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Business;
import com.welsatix.weivillage.BusinessPartDetailActivity;
import com.welsatix.weivillage.BusinessPartListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentBusinessListView extends BaseFragment {

	private BusinessPartListAdapter businessPartListAdapter;
	private ArrayList<Business> businesses;
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView businessesListView;

	/**
	 * These are the request modes stored in loadType. The callback reads loadType when a response
	 * arrives, not when the request was sent, so a refresh started during a pending load-more also
	 * decides how that earlier response is handled.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	/**
	 * The scroll listener captures these offsets on each scroll-state change, and they are passed
	 * to scrollTo after a load-more page is appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	/**
	 * headerView holds the ad container. footView holds the load-more button, and loadView is the
	 * footer shown while a page request is in flight. The click handler and callback swap these
	 * two footers so at most one is attached.
	 */
	private View headerView = null;
	private View footView = null;
	private View loadView = null;

	public FragmentBusinessListView() {
		super();
	}

	public void setBusinesses(ArrayList<Business> businesses) {
		this.businesses = businesses;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header and footer views are inflated before initListView and initWidgetData, which
		// attach them.
		View view = inflater.inflate(R.layout.business_part_fragment_view, null);
		headerView = inflater.inflate(R.layout.list_header_ad_view, null);

		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);

		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}

		// Order matters: initListView creates businessesListView and attaches headerView,
		// initAdViewPagerWidget hands that list view to the ad fragment, and initWidgetData sets
		// the adapter on it.
		initListView(view);
		initAdViewPagerWidget(headerView);
		initWidgetData();
		return view;
	}

	private void initAdViewPagerWidget(View view) {
		// Places a FragmentADView in the header's main_ad_layout container, sized to full width
		// and to application.AD_H_DP converted to pixels. The ad fragment receives the list view
		// through setGiveUpTouchView, so businessesListView must already be set.
		FragmentTransaction fragmentTransaction = this.mActivity.getSupportFragmentManager().beginTransaction();
		FragmentADView fragmentADView = new FragmentADView();
		fragmentADView.setADImageType(1);
		fragmentADView.setGiveUpTouchView(businessesListView);
		RelativeLayout r = (RelativeLayout) view.findViewById(R.id.main_ad_layout);
		r.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BaseUtils.dipToPx(mActivity, application.AD_H_DP)));
		fragmentTransaction.replace(R.id.main_ad_layout, fragmentADView);
		fragmentTransaction.commit();
	}

	private void initListView(View view) {

		// Swaps the layout's plain ListView for a PullToRefreshListView at the same child index
		// with the same layout params, so its place in the parent is kept. All later calls go to
		// the inner refreshable ListView.
		ListView lv = (ListView) view.findViewById(R.id.businessListView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		businessesListView = pullToRefreshListView.getRefreshableView();

		businessesListView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		businessesListView.setDivider(mActivity.getResources().getDrawable(R.drawable.divider_line));
		businessesListView.setDividerHeight(BaseUtils.dipToPx(mActivity, 1));

		// The header is added here, before initWidgetData calls setAdapter, which ListView
		// requires on older Android versions.
		businessesListView.addHeaderView(headerView);
	}

	private void initWidgetData() {
		businessPartListAdapter = new BusinessPartListAdapter(mActivity, businesses);
		businessesListView.setAdapter(businessPartListAdapter);

		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}

		// The load-more footer is attached only when the initial list has at least one item. With
		// a null or empty list a no-data toast shows instead, and since a refresh never adds the
		// footer, load-more stays unavailable for this view.
		if (businesses != null && businesses.size() >= 1) {
			businessesListView.addFooterView(footView);
		} else {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}

		businessesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = businessesListView.getScrollX();
				scrollY = businessesListView.getScrollY();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		businessesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				L.e(getClass(), "--------->" + position);
				// Rows are offset by two: position 2 maps to businesses index 0, and position 5
				// maps to index 3. Positions 0 and 1 sit above the data, one of them being the ad
				// header. Positions past the list end, such as the footer, are ignored.
				if (position > 1 && position - 2 < businesses.size()) {
					BusinessPartDetailActivity.initBusinessPart(businesses.get(position - 2));
					goActivity(BusinessPartDetailActivity.class);
				}

			}
		});
	}

	/**
	 * Ends the pull-to-refresh animation and redraws the list. Both callback methods call this
	 * first on every response.
	 */
	private void closeHeadView() {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (businessPartListAdapter != null) {
			businessPartListAdapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				if (businessesListView != null) {

					// Swaps the button for the loading footer while the request runs. The
					// callback swaps it back on success and on failure.
					businessesListView.removeFooterView(footView);
					businessesListView.addFooterView(loadView);

					loadType = LOAD_MORE;
					// The last item's uid is sent as the paging cursor. A refresh can empty the
					// list while the button stays, and then "0" requests the first page.
					String lastUid = businesses.isEmpty() ? "0" : "" + businesses.get(businesses.size() - 1).uid;
					ConnectManager.getInstance().getBusinessPartList("" + BusinessPartListActivity.cid, lastUid, "" + BusinessPartListActivity.number, ajaxCallBack);
				}
				break;

			default:
				break;
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Stamps the current date and time as the last-updated label, then requests the first
			// page with cursor "0". The response replaces the list.
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadType = LOAD_AGAIN;
			ConnectManager.getInstance().getBusinessPartList("" + BusinessPartListActivity.cid, "0", "" + BusinessPartListActivity.number, ajaxCallBack);
		}
	};

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			closeHeadView();
			Log.e("ERROR_TAG", "" + t);
			try {
				// A reply counts as valid only when it is non-empty and its status field equals
				// "1". The businesses are read from data.seller_list.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String seller_list = JSONParser.getStringFromJsonString("seller_list", data);
					ArrayList<Business> list = (ArrayList<Business>) JSONParser.JSON2Array(seller_list, Business.class);
					// A refresh replaces the list contents in place, keeping the object given to
					// the adapter, then jumps to the top.
					if (loadType == LOAD_AGAIN) {
						businesses.clear();
						businesses.addAll(list);
						businessPartListAdapter.notifyDataSetChanged();

						resetPose();
					} else {
						// Load-more puts the button back first. It then either shows a
						// no-more-data toast for an empty page, or appends the page and restores
						// the saved scroll offsets.
						businessesListView.removeFooterView(loadView);
						businessesListView.addFooterView(footView);

						if (list.size() == 0) {
							C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
						} else {
							businesses.addAll(list);
							businessPartListAdapter.notifyDataSetChanged();
							businessesListView.scrollTo(scrollX, scrollY);
						}
					}
				} else if (loadType == LOAD_MORE) {
					// A non-success status on load-more only restores the button. On refresh the
					// list is left as it was.
					businessesListView.removeFooterView(loadView);
					businessesListView.addFooterView(footView);
				}
			} catch (Exception e) {
				// A parsing error on refresh only scrolls to the top. On load-more it restores the
				// button and shows the no-more-data toast.
				if (loadType == LOAD_AGAIN) {
					resetPose();
				} else {
					businessesListView.removeFooterView(loadView);
					businessesListView.addFooterView(footView);
					C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {

			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
			// A failed load-more gets its button back. A failed refresh keeps the current list.
			if (loadType == LOAD_MORE && businessesListView != null) {
				businessesListView.removeFooterView(loadView);
				businessesListView.addFooterView(footView);
			}
		}
	};

	public void resetPose() {
		// Selects position 0, bringing the top of the list into view. This does nothing before the
		// list view exists.
		if (businessesListView != null) {
			businessesListView.setSelection(0);
		}
	}
}
