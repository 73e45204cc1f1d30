/*
 * Shows a seller's comments in a pull-to-refresh list with a load-more footer. Above the list sit
 * a comment count, four rating bars made read-only once filled, and a footLayout area that opens
 * BusinessPartCommentReplyActivity or the login screen. setDataList must supply the list and
 * optional seller info before onCreateView. The adapter is built on that list, and the response
 * callback clears, refills or appends to it in place. Refresh and load-more share ajaxCallBack and
 * tell their responses apart through loadType, and a refresh also re-reads the seller summary and
 * redraws the rating bars.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.BusinessPartCommentListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.BusinessComment;
import com.welsatix.table.SellerSimapleInfo;
import com.welsatix.weivillage.BusinessPartCommentListActivity;
import com.welsatix.weivillage.BusinessPartCommentReplyActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentBusinessPartCommentListView extends BaseFragment {

	private BusinessPartCommentListAdapter businessPartCommentListAdapter;
	private TextView business_comment_list_comments;
	private RatingBar business_comment_list_evaluation_total;
	private RatingBar business_comment_list_evaluation_environment;
	private RatingBar business_comment_list_evaluation_service;
	private RatingBar business_comment_list_evaluation_price;

	/**
	 * These are the comments shown by the adapter, filled in place by the callback. The last
	 * item's id is the load-more cursor.
	 */
	private ArrayList<BusinessComment> dataList;
	/**
	 * This seller summary is drawn in the header area on first display, and skipped when null.
	 */
	private com.welsatix.table.SellerSimapleInfo info;
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView businessesCommentListView;

	/**
	 * loadType is set just before each request and read when the response arrives. With one shared
	 * callback, a refresh started while a load-more is pending decides how both responses are
	 * handled.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	/**
	 * These offsets are recorded on each scroll-state change and reapplied with scrollTo after a
	 * load-more page is appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	/**
	 * footView carries the load-more button, and loadView is shown while a page loads. The click
	 * handler and callback swap them.
	 */
	private View footView = null;
	private View loadView = null;

	public FragmentBusinessPartCommentListView() {
		super();
	}

	public void setDataList(ArrayList<BusinessComment> dataList, com.welsatix.table.SellerSimapleInfo info) {
		this.dataList = dataList;
		this.info = info;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.business_part_comment_list_fragment_view, null);
		business_comment_list_comments = (TextView) view.findViewById(R.id.business_comment_list_comments);
		business_comment_list_evaluation_total = (RatingBar) view.findViewById(R.id.business_comment_list_evaluation_total);
		business_comment_list_evaluation_environment = (RatingBar) view.findViewById(R.id.business_comment_list_evaluation_environment);
		business_comment_list_evaluation_service = (RatingBar) view.findViewById(R.id.business_comment_list_evaluation_service);
		business_comment_list_evaluation_price = (RatingBar) view.findViewById(R.id.business_comment_list_evaluation_price);

		// The same onClickListener serves footLayout and the load-more button, dispatching on the
		// view id.
		RelativeLayout footLayout = (RelativeLayout) view.findViewById(R.id.footLayout);
		footLayout.setOnClickListener(onClickListener);

		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);

		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}

		// initListView must run first, since it creates businessesCommentListView, which
		// initWidgetData configures. The summary is drawn only if setDataList supplied seller
		// info. Otherwise the summary widgets keep their layout defaults until a refresh succeeds.
		initListView(view);
		initWidgetData();

		if (info != null) {
			refreshBusinessInfo(info);
		}

		return view;
	}

	private void initListView(View view) {

		// Replaces the layout's ListView with a PullToRefreshListView in the same slot with the
		// same layout params. businessesCommentListView is the inner list it wraps.
		ListView lv = (ListView) view.findViewById(R.id.businessCommentListView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		businessesCommentListView = pullToRefreshListView.getRefreshableView();

		businessesCommentListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch event unconsumed, so the list's own scrolling
				// and clicks still receive it.
				return false;
			}
		});

		businessesCommentListView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		businessesCommentListView.setDivider(mActivity.getResources().getDrawable(R.drawable.comment_divider));
		businessesCommentListView.setDividerHeight(BaseUtils.dipToPx(mActivity, 3));
	}

	private void initWidgetData() {
		businessPartCommentListAdapter = new BusinessPartCommentListAdapter(mActivity, dataList);
		businessesCommentListView.setAdapter(businessPartCommentListAdapter);

		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}

		// The load-more footer is attached only when the initial list is non-empty. Otherwise a
		// no-data toast shows and no footer is added, and a later refresh does not add one.
		if (dataList != null && dataList.size() >= 1) {
			businessesCommentListView.addFooterView(footView);
		} else {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}

		businessesCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = businessesCommentListView.getScrollX();
				scrollY = businessesCommentListView.getScrollY();

				// The adapter is also told of every scroll-state change.
				businessPartCommentListAdapter.setScrollState(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 刷新信息
	 * 
	 * @param sellerSimapleInfo
	 */
	private void refreshBusinessInfo(com.welsatix.table.SellerSimapleInfo sellerSimapleInfo) {
		// The comment count is passed with a color to BaseUtils.getColorHtmlText, and the whole
		// text is rendered through Html.fromHtml. The ratings score, hj, fw and jw go to the
		// total, environment, service and price bars in that order.
		business_comment_list_comments.setText(Html.fromHtml("已有" + BaseUtils.getColorHtmlText("" + sellerSimapleInfo.comments, "#FF9667") + "人评论"));

		business_comment_list_evaluation_total.setRating(sellerSimapleInfo.score);
		business_comment_list_evaluation_environment.setRating(sellerSimapleInfo.hj);
		business_comment_list_evaluation_service.setRating(sellerSimapleInfo.fw);
		business_comment_list_evaluation_price.setRating(sellerSimapleInfo.jw);

		// Each call attaches a fresh BanTouch to every bar, so the bars stay read-only after each
		// redraw.
		business_comment_list_evaluation_total.setOnTouchListener(new BanTouch());
		business_comment_list_evaluation_environment.setOnTouchListener(new BanTouch());
		business_comment_list_evaluation_service.setOnTouchListener(new BanTouch());
		business_comment_list_evaluation_price.setOnTouchListener(new BanTouch());
	}

	public class BanTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Consumes every touch event by returning true, so a rating bar with this listener
			// shows its value but the user can't change it.
			return true;
		}
	}

	private void closeHeadView() {
		// Stops the refresh animation and redraws. Both callback methods call this first on each
		// response.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (businessPartCommentListAdapter != null) {
			businessPartCommentListAdapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				if (businessesCommentListView != null) {

					// Swaps in the loading footer and requests the page after the last loaded
					// comment, keyed by the seller uid from
					// BusinessPartCommentListActivity.busines. An empty list sends "0", the same
					// cursor a refresh uses.
					businessesCommentListView.removeFooterView(footView);
					businessesCommentListView.addFooterView(loadView);

					loadType = LOAD_MORE;
					String cursor = dataList.isEmpty() ? "0" : "" + dataList.get(dataList.size() - 1).id;
					ConnectManager.getInstance().getBusinessPartCommentList(BusinessPartCommentListActivity.busines.uid + "", cursor, "" + BusinessPartCommentListActivity.number,
							ajaxCallBack);
				}
				break;
			case R.id.footLayout:
				// This requires a logged-in user: a null userInfo or a uid of 0 sends the user to
				// UserLoginActivity instead. Otherwise the current seller is handed to the reply
				// activity before it opens.
				if (application.userInfo == null || application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
					break;
				}
				BusinessPartCommentReplyActivity.initBusinessPart(BusinessPartCommentListActivity.busines);
				goActivity(BusinessPartCommentReplyActivity.class);
				break;
			default:
				break;
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Stamps the current date and time as the last-updated label and requests the first
			// page with cursor "0".
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadType = LOAD_AGAIN;
			ConnectManager.getInstance().getBusinessPartCommentList(BusinessPartCommentListActivity.busines.uid + "", "0", "" + BusinessPartCommentListActivity.number, ajaxCallBack);
		}
	};

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);
			closeHeadView();
			Log.e("ERROR_TAG", "" + t);
			try {
				// Success needs a non-empty reply with status "1". The comments come from
				// data.comment_list.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String comment_list = JSONParser.getStringFromJsonString("comment_list", data);
					ArrayList<BusinessComment> list = (ArrayList<BusinessComment>) JSONParser.JSON2Array(comment_list, BusinessComment.class);
					if (loadType == LOAD_AGAIN) {
						// On refresh the seller summary is parsed and redrawn before the list is
						// cleared. If that step throws, the catch runs and the old comments stay
						// shown.
						String seller = JSONParser.getStringFromJsonString("seller", data);
						com.welsatix.table.SellerSimapleInfo sellerSimapleInfo = (com.welsatix.table.SellerSimapleInfo) JSONParser.JSON2Object(seller, com.welsatix.table.SellerSimapleInfo.class);
						refreshBusinessInfo(sellerSimapleInfo);

						dataList.clear();
						dataList.addAll(list);
						businessPartCommentListAdapter.notifyDataSetChanged();

						resetPose();
					} else {
						// Load-more restores the button. It then either toasts that there is no
						// more data for an empty page, or appends the page and restores the saved
						// scroll offsets.
						businessesCommentListView.removeFooterView(loadView);
						businessesCommentListView.addFooterView(footView);

						if (list.size() == 0) {
							C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
						} else {
							dataList.addAll(list);
							businessPartCommentListAdapter.notifyDataSetChanged();
							businessesCommentListView.scrollTo(scrollX, scrollY);
						}
					}
				} else if (loadType == LOAD_MORE) {
					// A non-success status restores the button on load-more. On refresh nothing
					// changes.
					businessesCommentListView.removeFooterView(loadView);
					businessesCommentListView.addFooterView(footView);
				}
			} catch (Exception e) {
				// On a parse error a refresh only scrolls to the top, while load-more restores the
				// button and shows the no-more-data toast.
				if (loadType == LOAD_AGAIN) {
					resetPose();
				} else {
					businessesCommentListView.removeFooterView(loadView);
					businessesCommentListView.addFooterView(footView);
					C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {

			super.onFailure(t, errorNo, strMsg);
			// A network failure stops the pull-to-refresh spinner and redraws. Load-more restores
			// the button.
			closeHeadView();
			if (loadType == LOAD_MORE) {
				businessesCommentListView.removeFooterView(loadView);
				businessesCommentListView.addFooterView(footView);
			}
		}
	};

	public void resetPose() {
		// Selects position 0 to show the top of the list. This does nothing before the list view
		// exists.
		if (businessesCommentListView != null) {
			businessesCommentListView.setSelection(0);
		}
	}
}
