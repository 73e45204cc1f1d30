/*
 * Shows one page of news items in a pull-to-refresh list nested inside a FragmentNewsListView
 * parent, which supplies the page length, the data info and updateData. setInfo must be called
 * before onCreateView so that the adapter is built over the given list. Pulling down reloads from
 * 0 (LOAD_AGAIN), and the footer button asks for more after the last item's aid (LOAD_MORE). Both
 * set loadType and hand the shared ajaxCallBack to updateData, and onSuccess reads loadType to
 * choose between replacing and appending. During a load-more the footer button is swapped for a
 * loading footer, and restoreFootView swaps it back whatever the outcome.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.NewsAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.table.Forum;
import com.welsatix.table.News;
import com.welsatix.weivillage.NewsDetailActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 新闻显示碎片
 */
public class FragmentNewsShow extends BaseFragment {

	/**
	 * Passed unchanged from setInfo to the NewsAdapter constructor.
	 */
	private int position = 0;
	/** 新闻数据列表 **/
	private ArrayList<News> newsDataList = null;

	/** 滑动横向值 **/
	private int scrollX = 0;
	/** 滑动纵向值 **/
	private int scrollY = 0;

	/*** 重新加载 *****/
	private final int LOAD_AGAIN = 100;
	/***** 加載更多 ****/
	private final int LOAD_MORE = 101;

	/*** 加載類型 **/
	private int loadType = LOAD_AGAIN;

	/** 父窗体信息 ****/
	private FragmentNewsListView fragmentZhNewsList = null;
	/** 片段信息 **/
	private FragmentDataInfo fragmentDataInfo = null;

	/* 刷新视图 **/
	private PullToRefreshListView pullToRefreshListView = null;
	/** 实际显示列表 */
	private ListView actualListView  = null;

	/** 适配器 */
	private NewsAdapter newsAdapter  = null;

	/** 底部试图 ***/
	private View footView = null;
	/******** 加載中視圖 ******/
	private View loadView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The cast requires this fragment to be nested in a FragmentNewsListView, which is also
		// the source of getLength and updateData later.
		fragmentZhNewsList = (FragmentNewsListView) this.getParentFragment();
		
		fragmentDataInfo = fragmentZhNewsList.getFragmentDataInfo();
		
		// intiView swaps the layout's ListView for the pull-to-refresh list, so it must run before
		// actualListView is used below.
		View view = inflater.inflate(R.layout.fragment_news_show_layout, null);

		// 初始化视图
		intiView(view);

		// 底部视图
		footView = inflater.inflate(R.layout.foot_layout, null);

		// 加载中视图
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);

		// 加载更多按钮
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);

		// The listener is a field set at construction, so it already exists here even though it is
		// declared further down.
		if (onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}

		// Without data info no adapter is set and the list stays empty.
		if (fragmentDataInfo != null) {
			// 适配器
			newsAdapter = new NewsAdapter(getActivity(), newsDataList, position);

			actualListView.setAdapter(newsAdapter);

			// An empty first page shows a toast and adds no footer, so no load-more button is
			// offered.
			if (newsDataList == null || newsDataList.size() < 1) {
				C.showToast(getActivity(), R.string.noDataShow,
						Toast.LENGTH_SHORT);
			} else {
				actualListView.addFooterView(footView);
			}
		}

		// 刷新更新
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		}

		// Only the state-change event records the offsets; onScroll does nothing.
		actualListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = actualListView.getScrollX();
				scrollY = actualListView.getScrollY();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		actualListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions are shifted by one, so item i sits at position i+1. Position 0 and
				// anything past the list, which includes the footer, are ignored. For example, a
				// tap at position 3 opens newsDataList.get(2).
				if (newsDataList == null || position < 1
						|| position > newsDataList.size()) {
					return;
				}
				NewsDetailActivity.initNewsDetail(
						newsDataList.get(position - 1), fragmentDataInfo.fid);
				goActivity(NewsDetailActivity.class);
			}
		});

		return view;
	}

	/*** 设置要显示的数据 ***/
	public void setInfo(int position, ArrayList<News> list) {
		this.position = position;
		newsDataList = list;
	}
	
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A full last page means more may follow. With a page length of 10, 20 items give 20 %
			// 10 = 0 and a request is made, while 23 items give 3, so a no-more toast is shown
			// instead.
			case R.id.loadMoreView:
				/** 加载更多 **/
				if (newsDataList == null || newsDataList.size() == 0
						|| (newsDataList.size() % fragmentZhNewsList.getLength()) != 0
				) {
					
					C.showToast(mActivity, R.string.noMoreDataShow,
							Toast.LENGTH_SHORT);
					
					return;
				}

				// The button footer is swapped for the loading footer until the reply, whatever
				// it is, swaps it back.
				actualListView.removeFooterView(footView);
				actualListView.addFooterView(loadView);

				// The last loaded item's aid goes to updateData, where a refresh passes 0.
				News news = newsDataList.get(newsDataList.size() - 1);

				loadType = LOAD_MORE;

				fragmentZhNewsList.updateData(ajaxCallBack, news.aid,
						fragmentZhNewsList.getLength());

				break;
			default:
				break;
			}
		}
	};

	/*** 刷新监听 **/
	private OnRefreshListener<ListView> onUpdateListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// The current date and time, abbreviated, become the header's last-updated label.
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			loadType = LOAD_AGAIN;

			// 更新数据
			fragmentZhNewsList.updateData(ajaxCallBack, 0,
					fragmentZhNewsList.getLength());
		}
	};

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			// The refresh header is closed first on every reply.
			closeHeadView();

			Log.e("ERROR_TAG", "" + t);

			try {
				// An empty reply or a status other than "1" changes nothing, but the finally block
				// still restores the footer.
				if (BaseUtils.IsNotEmpty(t)) {

					if (JSONParser.getStringFromJsonString("status", t).equals(
							"1")) {

						String data = JSONParser.getStringFromJsonString(
								"data", t);

						ArrayList<News> list = null;

						// An empty fid means the reply holds a topic_list of Forum entries. These
						// are copied into News items (tid to aid, subject to title, dateline to
						// ptime, attachment to img), so both branches yield a list of News.
						if (fragmentDataInfo.fid.equals("")) {

							list = new ArrayList<News>();

							String topic_list = JSONParser
									.getStringFromJsonString("topic_list", data);

							ArrayList<Forum> forums = JSONParser.JSON2Array(
									topic_list, Forum.class);

							for (Forum entity : forums) {
								News news = new News();
								news.aid = entity.tid;
								news.title = entity.subject;
								news.ptime = entity.dateline;
								news.img = entity.attachment;

								list.add(news);
							}

						} else {
							String news_list = JSONParser
									.getStringFromJsonString("news_list", data);

							list = JSONParser.JSON2Array(news_list, News.class);

						}

						// 加载更新
						if (loadType == LOAD_AGAIN) {
							// The list is cleared and refilled in place rather than reassigned, so
							// the list the adapter was built with is the one that changes. The
							// view then returns to the top.
							newsDataList.clear();

							newsDataList.addAll(list);

							newsAdapter.notifyDataSetChanged();

							resetPose();

						}
						// 加载更多
						else {
							// The button is put back before the results are handled, so
							// restoreFootView in the finally block finds no loading footer and
							// does nothing.
							actualListView.removeFooterView(loadView);
							actualListView.addFooterView(footView);

							// An empty page leaves the list as it is and only shows a no-more
							// toast.
							if (list.size() == 0) {

								/** 没有更多 **/
								C.showToast(getActivity(),
										R.string.noMoreData, Toast.LENGTH_SHORT);
							} else {
								newsDataList.addAll(list);
								newsAdapter.notifyDataSetChanged();

								actualListView.scrollTo(scrollX, scrollY);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing throws, so an interrupted load-more still gets its button
				// back.
				restoreFootView();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			closeHeadView();

			restoreFootView();
		}
	};

	/** 加载中视图仍在时换回加载更多按钮 **/
	private void restoreFootView() {
		// removeFooterView reports whether the loading footer was attached, so the button is added
		// only when the loading footer was actually taken off.
		if (actualListView != null && actualListView.removeFooterView(loadView)) {
			actualListView.addFooterView(footView);
		}
	}

	/**
	 * 初始化視圖
	 * */
	private void intiView(View layout) {
		/** 首先找到列表及其父窗体 **/
		ListView lv = (ListView) layout.findViewById(R.id.newsListView);
		// The pull-to-refresh view takes the ListView's index and layout params, so it fills the
		// same slot in the layout.
		ViewGroup parent = (ViewGroup) lv.getParent();
		/** 查找所在位置 ***/
		int lvIndex = parent.indexOfChild(lv);
		/** 删除 **/
		parent.removeViewAt(lvIndex);

		pullToRefreshListView = new PullToRefreshListView(getActivity());
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());

		// Settings, the adapter and the footers all go on this inner ListView, not on the wrapper.
		actualListView = pullToRefreshListView.getRefreshableView();

		actualListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the list's normal handling.
				return false;
			}
		});

		actualListView.setCacheColorHint(getActivity().getResources().getColor(
				com.android.utils.R.color.cacheColor));

		actualListView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.comment_divider));
		// The 3 dp divider height is converted to pixels for the screen's density.
		actualListView.setDividerHeight(BaseUtils.dipToPx(getActivity(), 3));
	}

	/**
	 * 加載结束关闭头部试图
	 * */
	private void closeHeadView() {
		// Ends the refresh animation; the null checks let this run before onCreateView has built
		// the views.
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}

		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 重置列表的位置显示
	 * 
	 * */
	public void resetPose() {
		if (actualListView != null) {
			// Selecting position 0 brings the list back to its top.
			actualListView.setSelection(0);
		}
	}
}
