/*
 * Shows the replies of one forum thread in a pull-to-refresh list and lets a logged-in user post a
 * new reply. setDataInfo must be called before onCreateView, because the adapter wraps the list it
 * supplies and every later reload clears or extends that same list in place. A pull refresh asks
 * ConnectManager for the first page with "0" as its last argument, while the footer button passes
 * the pid of the last loaded reply. loadType records which of the two requests is pending, so
 * ajaxCallBack knows whether to replace or append. A successful post reruns the refresh path.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.ReplyAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Reply;
import com.welsatix.weivillage.ForumDetailActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingListActivity;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 回复帖子显示模块
 */
public class FragmentForumReplyList extends BaseFragment {

	/**
	 * The two values of loadType; it is set just before each request and read when the response
	 * arrives, so only the most recent request's mode is remembered.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	private String tid = null;
	private EditText editCommentView = null;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView = null;
	private ReplyAdapter listAdapter = null;
	/**
	 * The adapter's backing list, changed in place by the callbacks so the adapter keeps seeing
	 * the same object.
	 */
	private List<Reply> dataList = null;
	/**
	 * Offsets saved on each scroll-state change and restored after a page is appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	/**
	 * footView carries the load-more button and loadView replaces it while a page is loading; the
	 * two are swapped around each load-more request.
	 */
	private View footView = null;
	private View loadView = null;

	public FragmentForumReplyList() {
	}

	/**
	 * 设置数据
	 * 
	 * @param tid
	 *            帖子id
	 * @param list
	 *            数据信息集合
	 */
	public void setDataInfo(String tid, List<Reply> list) {
		this.tid = tid;
		this.dataList = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_reply_list_layout, null);
		// Must run first, since it creates pullToRefreshListView and listView, which the following
		// lines use.
		intiView(view);
		pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		editCommentView = (EditText) view.findViewById(R.id.editCommentView);
		TextView sendCommentView = (TextView) view
				.findViewById(R.id.sendCommentView);
		sendCommentView.setOnClickListener(onClickListener);
		listAdapter = new ReplyAdapter(getActivity(), dataList);
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		loadMoreView.setOnClickListener(onClickListener);
		// With no replies no footer is attached, so the load-more button is not shown and the
		// noDataShow string is passed to C.showToast instead.
		if (dataList != null && dataList.size() > 0) {
			listView.addFooterView(footView);
		} else {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}
		// The footer is added before setAdapter, which older Android versions require for header
		// and footer views.
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the scroll-state callback records offsets, so the saved values are from the
				// last time scrolling started or stopped.
				scrollX = listView.getScrollX();
				scrollY = listView.getScrollY();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}

	/**
	 * 针对list的view创建
	 */
	private void intiView(View layout) {
		// Replaces the layout's plain ListView with a PullToRefreshListView at the same child
		// index and with the same layout params, so the XML placement is kept; if the list was
		// child 1 of its parent, the new view is inserted at index 1.
		ListView lv = (ListView) layout.findViewById(R.id.listView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(getActivity());
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		// The inner ListView, not the pull wrapper, receives the adapter, footers and listeners.
		listView = pullToRefreshListView.getRefreshableView();
		listView.setCacheColorHint(getActivity().getResources().getColor(
				com.android.utils.R.color.cacheColor));
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.comment_divider));
		// A 3dp divider is converted to pixels for the current screen density.
		listView.setDividerHeight(BaseUtils.dipToPx(getActivity(), 3));
	}

	/**
	 * 结束刷新状态并刷新列表
	 */
	private void closeHeadView() {
		// Both null checks let this run from a network callback even if the views were never
		// created.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 上啦刷新，下啦刷新监听器
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadType = LOAD_AGAIN;
			// Requests the first page ("0" as the third argument) and marks the response as a full
			// reload.
			ConnectManager.getInstance().getReplyForumList(tid + "",
					"" + ShoppingListActivity.number, "0", ajaxCallBack);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.loadMoreView:
				// The last reply's pid is the paging cursor, so there is nothing to page from when
				// the list is empty.
				if (dataList == null || dataList.isEmpty()) {
					break;
				}
				// Swapping the footer removes the button, so it cannot be tapped again until the
				// response restores it.
				listView.removeFooterView(footView);
				listView.addFooterView(loadView);
				loadType = LOAD_MORE;
				// The pid of the last reply goes where a refresh sends "0"; if the list ends with
				// pid 57, "57" is sent.
				Reply entity = dataList.get(dataList.size() - 1);
				ConnectManager.getInstance().getReplyForumList(
						tid + "",
						ShoppingListActivity.number + "",
						entity.pid + "", ajaxCallBack);
				break;
			case R.id.sendCommentView:
					// A missing user or uid 0 counts as not logged in; the login screen is opened
					// and nothing is sent.
					if (application.userInfo==null || application.userInfo.uid == 0) {
					// 没有登录
					goActivity(UserLoginActivity.class);
					return;
				}
				String commentStr = editCommentView.getText().toString();
				if (commentStr != null && !commentStr.equals("")) {
					// Text shorter than 10 characters is rejected; "hello" (5) fails, while a
					// 10-character reply passes.
					if (commentStr.length()<10) {
						C.showToast(getActivity(), R.string.replyNumError, Toast.LENGTH_SHORT);
						return;
					}
					try {
						BaseUtils.closeSoftKeyBoard(getActivity());
						// The verify code is built from "uid#username", e.g. uid 12 and username
						// "u1" give "12#u1", then passed through C.getDesStr with C.DES_KEY.
						String verify_code = C.getDesStr(application.userInfo.uid + "#" + application.userInfo.username, C.DES_KEY);
						L.e(getClass(), "回复帖子------>" + application.userInfo.uid + "#" + application.userInfo.username);
						ConnectManager.getInstance().replyForum(tid + "", commentStr, verify_code, replyAjaxCallBack);
					} catch (Exception e) {
						L.e(getClass(), "发表回复异常-------->" + e.toString());
					}
				} else {
					C.showToast(getActivity(), R.string.replyIsNull, Toast.LENGTH_SHORT);
				}
				
				break;
			default:
				break;
			}
		}
	};

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Ends the refresh indicator before parsing, so it stops even when the response is
			// bad.
			closeHeadView();
			L.e(getClass(), "" + t);
			try {
				// Only status "1" is handled as data; on any other status a pending load-more just
				// gets its button back.
				if (BaseUtils.IsNotEmpty(t)
						&& JSONParser.getStringFromJsonString("status", t)
								.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String reply_list = JSONParser.getStringFromJsonString(
							"reply_list", data);
					ArrayList<Reply> list = (ArrayList<Reply>) JSONParser
							.JSON2Array(reply_list, Reply.class);
					// A reload replaces the whole list and jumps to the top; a load-more restores
					// the button and appends.
					if (loadType == LOAD_AGAIN) {
						dataList.clear();
						dataList.addAll(list);
						listAdapter.notifyDataSetChanged();
						resetPose();
					} else {
						listView.removeFooterView(loadView);
						listView.addFooterView(footView);
						// An empty page means no more replies: the list is left unchanged and
						// noMoreData is passed to C.showToast.
						if (list.size() == 0) {
							C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
						} else {
							dataList.addAll(list);
							listAdapter.notifyDataSetChanged();
							listView.scrollTo(scrollX, scrollY);
						}
					}
				} else if (loadType == LOAD_MORE) {
					listView.removeFooterView(loadView);
					listView.addFooterView(footView);
				}
			} catch (Exception e) {
				// On a parse error a reload only returns to the top, while a load-more restores
				// the button and reports noMoreData.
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
			// Only a load-more needs its button restored here, since closeHeadView has already
			// ended any refresh.
			if (loadType == LOAD_MORE) {
				listView.removeFooterView(loadView);
				listView.addFooterView(footView);
			}
		}
	};

	AjaxCallBack<String> replyAjaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), "" + t);
			try {
				// An empty response body is ignored without any message.
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t)
							.equals("1")) { // 请求成功
						String data = JSONParser.getStringFromJsonString("data",
								t);
						String result = JSONParser.getStringFromJsonString(
								"result", data);
						// Result "1" means the reply was accepted: the input is cleared and the
						// first page is reloaded so the new reply shows.
						if (result.equals("1")) {
							ForumDetailActivity instance = ForumDetailActivity.instance;
							editCommentView.setText("");
							onUpdateListener.onRefresh(pullToRefreshListView);
							C.showToast(mActivity, R.string.replySuccess, Toast.LENGTH_SHORT);
						} else {
							C.showToast(mActivity, R.string.replyFail, Toast.LENGTH_SHORT);
						}
					} else {
						// For a non-"1" status the server's error_desc text is passed to
						// C.showToast.
						C.showToast(mActivity, JSONParser.getStringFromJsonString("error_desc",
								t), Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			C.showToast(mActivity, R.string.replyFail, Toast.LENGTH_SHORT);
		}
	};

	/**
	 * Scrolls to the first row; the null check allows calls before the view exists.
	 */
	public void resetPose() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
