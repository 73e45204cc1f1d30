/*
 * Lists the topics of the forum held in ForumShowListActivity.forum, with pull refresh, a
 * load-more footer, keyword search and opening a topic in ForumDetailActivity. setDataList must
 * supply the list before onCreateView, since the adapter wraps it and responses clear or extend it
 * in place. Refresh, search and load-more all report to ajaxCallBack. The loadType field, set just
 * before each request, tells that callback whether to replace or append. Because search and
 * refresh both use LOAD_AGAIN, search results replace the current topics.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.ForumAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.welsatix.weivillage.ForumDetailActivity;
import com.welsatix.weivillage.ForumShowListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 帖子信息模块
 */
public class FragmentForumShow extends BaseFragment {
	/**
	 * Backing list shared with ForumAdapter, changed in place by the callbacks.
	 */
	private ArrayList<Forum> dataList;
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	/**
	 * Offsets saved when the scroll state changes and restored after appending a page.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView listView = null;
	private ForumAdapter listAdapter = null;
	/**
	 * footView holds the load-more button; loadView replaces it while a page is loading.
	 */
	private View footView = null;
	private View loadView = null;
	private EditText search_key_forum = null;
	private Button search_btn_forum = null;

	public FragmentForumShow() {
	}

	public void setDataList(ArrayList<Forum> dataList) {
		this.dataList = dataList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_show_list_view, null);
		intiView(view);
		initSearchView(view);
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}
		// The footer is attached only when topics exist, and before setAdapter, which older
		// Android versions require.
		if (dataList != null && dataList.size() > 0) {
			listView.addFooterView(footView);
		}
		listAdapter = new ForumAdapter(mActivity, dataList);
		listView.setAdapter(listAdapter);
		// The adapter's count, not dataList, decides whether the noDataShow string is passed to
		// C.showToast.
		if (listAdapter.getCount()==0) {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = listView.getScrollX();
				scrollY = listView.getScrollY();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 点击监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats row 0 as a header, so topics occupy rows 1..size and position -
				// 1 indexes dataList; with 5 topics the footer sits at row 6 and is ignored.
				if (position > dataList.size()) {
					return;
				}
				Forum entity = dataList.get(position - 1);
				// The current forum's name is copied onto the topic before it is handed to
				// ForumDetailActivity through its static setter.
				entity.name = ForumShowListActivity.forum.name;
				ForumDetailActivity.setForum(entity);
				goActivity(ForumDetailActivity.class);
			}
		});

		return view;
	}

	/**
	 * 搜索控件绑定
	 */
	private void initSearchView(View view) {
		search_btn_forum = (Button) view.findViewById(R.id.search_btn_forum);
		search_key_forum = (EditText) view.findViewById(R.id.search_key_forum);
		search_btn_forum.setOnClickListener(onClickListener);
	}
	/**
	 * 搜索帖子信息
	 * @param subject 搜索关键字
	 */
	public void searchForumData(String subject){
		// A search always starts from "0" and replaces the list; its arguments are fid, "0",
		// number and the keyword, in that order.
		loadType = LOAD_AGAIN;
		ConnectManager.getInstance().searchForumShowList(
				ForumShowListActivity.forum.fid + "",
				"0",
				ForumShowListActivity.number + "", subject+"",
				ajaxCallBack);
	}

	/**
	 * 针对list的view创建
	 */
	private void intiView(View layout) {
		ListView lv = (ListView) layout.findViewById(R.id.newsListView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(getActivity());
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		listView = pullToRefreshListView.getRefreshableView();
		// Returning false lets every touch continue to the list's normal handling.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		listView.setCacheColorHint(getActivity().getResources().getColor(
				com.android.utils.R.color.cacheColor));
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.comment_divider));
		listView.setDividerHeight(BaseUtils.dipToPx(getActivity(), 3));
	}

	/**
	 * 结束刷新状态并刷新列表
	 */
	private void closeHeadView() {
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
			// Refresh sends "0" as the cursor and passes ForumShowListActivity.number twice.
			ConnectManager.getInstance().getForumShowList(
					ForumShowListActivity.forum.fid + "",
					"0",
					ForumShowListActivity.number + "",
					ForumShowListActivity.number + "", ajaxCallBack);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.loadMoreView:
				// Paging needs the last topic's tid as its cursor, so an empty list sends nothing.
				if (dataList!=null && dataList.size()>0) {
					loadType = LOAD_MORE;
					listView.removeFooterView(footView);
					listView.addFooterView(loadView);
					// If the last topic has tid 88, "88" replaces the "0" used by refresh.
					Forum entity = dataList.get(dataList.size() - 1);
					ConnectManager.getInstance().getForumShowList(
							ForumShowListActivity.forum.fid + "",
							entity.tid + "",
							ForumShowListActivity.number + "",
							ForumShowListActivity.number + "", ajaxCallBack);
				}
				break;
			case R.id.search_btn_forum:
				String subject = search_key_forum.getText().toString();
				// A non-empty keyword runs a search; an empty one shows a prompt and reloads the
				// unfiltered first page.
				if (BaseUtils.IsNotEmpty(subject)) {
					searchForumData(subject);
				}else{
					C.showToast(mActivity, "请输入搜索关键字!", Toast.LENGTH_LONG);
					loadType = LOAD_AGAIN;
					ConnectManager.getInstance().getForumShowList(
							ForumShowListActivity.forum.fid + "",
							"0",
							ForumShowListActivity.number + "",
							ForumShowListActivity.number + "", ajaxCallBack);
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
			// Ends the refresh indicator first, so it stops even when parsing fails.
			closeHeadView();
			Log.e("ERROR_TAG", "" + t);
			try {
				// Only status "1" is parsed; any other status just restores the load-more button
				// when a page was pending.
				if (BaseUtils.IsNotEmpty(t)
						&& JSONParser.getStringFromJsonString("status", t)
								.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String topic_list = JSONParser.getStringFromJsonString(
							"topic_list", data);
					ArrayList<Forum> list = (ArrayList<Forum>) JSONParser
							.JSON2Array(topic_list, Forum.class);
					// A reload replaces the topics and jumps to the top; a load-more restores the
					// button, then either appends or reports noMoreData for an empty page.
					if (loadType == LOAD_AGAIN) {
						dataList.clear();
						dataList.addAll(list);
						listAdapter.notifyDataSetChanged();
						resetPose();
					} else {
						listView.removeFooterView(loadView);
						listView.addFooterView(footView);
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
				// Parse errors are handled as in the success path: a reload returns to the top,
				// and a load-more restores the button and reports noMoreData.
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
			// Only a pending load-more needs its footer swapped back after a network failure.
			if (loadType == LOAD_MORE) {
				listView.removeFooterView(loadView);
				listView.addFooterView(footView);
			}
		}
	};

	/**
	 * Scrolls to the first row, guarded for calls made before the view exists.
	 */
	public void resetPose() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
