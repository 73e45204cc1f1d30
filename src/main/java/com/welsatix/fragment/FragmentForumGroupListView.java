/*
 * Lists forum groups handed in through setDataList, shown in a pull-to-refresh list that takes the
 * place of the layout's ListView. A search box filters the full list by name into the displayed
 * list. Three shortcut text views are labelled with the names of groups having particular fids,
 * and open the matching group. Tapping a row or a shortcut stores the chosen Forum statically on
 * ForumShowListActivity, then opens it. ajaxCallBack parses a JSON group list and either replaces
 * the shown rows or appends to them, depending on loadType, and swaps the footer views back.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.ForumGroupListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.table.Forum;
import com.welsatix.weivillage.ForumShowListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentForumGroupListView extends BaseFragment 
{
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView listView = null;
	/**
	 * allDataList is the unfiltered source; dataList is the very list given to the adapter, so it
	 * is always cleared and refilled in place, followed by notifyDataSetChanged, rather than
	 * reassigned.
	 */
	private ArrayList<Forum> allDataList;
	private ArrayList<Forum> dataList;
	private ForumGroupListAdapter listAdapter = null;
	
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	/**
	 * loadType decides whether ajaxCallBack replaces the rows or appends to them.
	 */
	private int loadType = LOAD_AGAIN;
	
	/**
	 * These are the last scroll offsets, captured whenever the scroll state changes and restored
	 * after an append.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	
	/**
	 * footView carries the load-more button and loadView is the loading footer; the two are
	 * swapped for each other around a load-more.
	 */
	private View footView = null;
	private View loadView = null;
	
	private EditText search_key_forum = null;
	private Button search_btn_forum = null;
	
	private TextView main_center_community1_news_share=null;
	private TextView main_center_community1_weekend_prize=null;
	private TextView main_center_community1_restaurant_food=null;
	
	/**
	 * Must be called before onCreateView, because initWidgetData copies this list with addAll,
	 * which throws on null.
	 */
	public void setDataList(ArrayList<Forum> data) {
		this.allDataList = data;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.loadMoreView:
				if(listView != null) {
					// Puts the loading footer in place of the button footer and marks the next
					// response to be appended.
					listView.removeFooterView(footView);
					listView.addFooterView(loadView);
					loadType = LOAD_MORE;
					Forum d = dataList.get(dataList.size()-1);
				}
				break;
			case R.id.search_btn_forum:
				// Matching uses String.contains on Forum.name, so it is case-sensitive: the key
				// "food" matches "Street food" but not "Food".
				String searchKey = search_key_forum.getText().toString();
				if(BaseUtils.IsNotEmpty(searchKey)) {
					ArrayList<Forum> searchListData = new ArrayList<Forum>();
					int searchSize = allDataList.size();
					for (int i = 0; i < searchSize; i++) {
						Forum entity = allDataList.get(i);
						String title = entity.name;
						if(title.contains(searchKey))
							searchListData.add(entity);
					}
					dataList.clear();
					dataList.addAll(searchListData);
					listAdapter.notifyDataSetChanged();
				} else {
					// An empty key restores the full list and shows a prompt to enter a keyword.
					dataList.clear();
					dataList.addAll(allDataList);
					listAdapter.notifyDataSetChanged();
					C.showToast(mActivity, "请输入搜索关键字!", Toast.LENGTH_LONG);
				}
				break;
				
				
			case R.id.main_center_community1_news_share:
				// These fids match the cases in initWidgetData that label the three shortcut
				// views.
				goForumListView(56);
				break;
			case R.id.main_center_community1_weekend_prize:
				goForumListView(79);
				break;
			case R.id.main_center_community1_restaurant_food:
				goForumListView(39);
				break;
			}
		}
		// Scans the displayed dataList, so a group filtered out by a search is not opened; if
		// several entries share the fid, each one triggers a launch.
		private void goForumListView(int fid) {
			for (Forum entity : dataList) {
				if(entity.fid==fid){
					ForumShowListActivity.setFid(entity);
					goActivity(ForumShowListActivity.class);
				}
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>()
	{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Only updates the label and resets the mode; closeHeadView ends the refresh indicator
			// once a callback arrives.
			loadType = LOAD_AGAIN;
		}
	};
	
	/**
	 * On status "1", data.seller_list is parsed into Forum objects and replaces allDataList, the
	 * source that later searches filter.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>()
	{
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			closeHeadView();
			L.e(this.getClass(), ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					if(status.equals("1")) {
						String dataStr = JSONParser.getStringFromJsonString("data", t);
						String forum_list = JSONParser.getStringFromJsonString("seller_list", dataStr);
						allDataList = (ArrayList<Forum>) JSONParser.JSON2Array(forum_list, Forum.class);
						
						
						// A reload replaces the rows and jumps to the top; a load-more restores
						// the button footer and appends, or shows noMoreData when the page is
						// empty.
						if(loadType == LOAD_AGAIN) {
							dataList.clear();
							dataList.addAll(allDataList);
							listAdapter.notifyDataSetChanged();
							resetPose();
						} else {
							listView.removeFooterView(loadView);
							listView.addFooterView(footView);
							if(allDataList.size() == 0){
								C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
							}else{	
								dataList.addAll(allDataList);
								listAdapter.notifyDataSetChanged();
								listView.scrollTo(scrollX, scrollY);
							}
						}
					}
				}
			} catch (Exception e) {
				// A parse failure, such as bad JSON or missing keys, is handled per mode: a reload
				// jumps to the top, while a load-more restores the footer and shows noMoreData.
				if(loadType == LOAD_AGAIN) {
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
			// A failure only stops the refresh indicator and redraws the list.
			closeHeadView();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_group_list_fragment_view, null);
		initSearchView(view);
		initHotPart(view);
		// The footer views are inflated once here and reused for every swap.
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if(onClickListener != null) {
			loadMoreView.setOnClickListener(onClickListener);
		}
		// initListView must run before initWidgetData, which sets the adapter on listView;
		// initHotPart must come before both, since initWidgetData labels the shortcut views.
		initListView(view);
		initWidgetData();
		return view;
	}

	private void initHotPart(View view) {
		main_center_community1_news_share = (TextView) view.findViewById(R.id.main_center_community1_news_share);
		main_center_community1_weekend_prize = (TextView) view.findViewById(R.id.main_center_community1_weekend_prize);
		main_center_community1_restaurant_food = (TextView) view.findViewById(R.id.main_center_community1_restaurant_food);
		
		main_center_community1_news_share.setOnClickListener(onClickListener);
		main_center_community1_weekend_prize.setOnClickListener(onClickListener);
		main_center_community1_restaurant_food.setOnClickListener(onClickListener);
		
	}

	private void initSearchView(View view) {
		search_btn_forum = (Button) view.findViewById(R.id.search_btn_forum);
		search_key_forum = (EditText) view.findViewById(R.id.search_key_forum);
		search_btn_forum.setOnClickListener(onClickListener);
	}

	private void initListView(View view)
	{
		// Replaces the layout's ListView with a PullToRefreshListView at the same child index and
		// with the same layout params, keeping its place in the parent.
		ListView lv = (ListView) view.findViewById(R.id.forumGroupListView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the list's normal handling.
				return false;
			}
		});
		listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
		// Converts a 1dp divider height to pixels.
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 1));
	}
	
	/**
	 * 设置数据
	 */
	private void initWidgetData() {
		dataList = new ArrayList<Forum>();
		dataList.clear();
		dataList.addAll(allDataList);
		listAdapter = new ForumGroupListAdapter(mActivity, dataList);
		this.listView.setAdapter(listAdapter);
		// Labels each shortcut with the name of the group whose fid matches.
		for (Forum entity : dataList) {
			switch (entity.fid) {
			case 56:
				main_center_community1_news_share.setText(entity.name+"");
				break;
			case 79:
				main_center_community1_weekend_prize.setText(entity.name+"");
				break;
			case 39:
				main_center_community1_restaurant_food.setText(entity.name+"");
				break;
			}
		}
		// An empty source list gets a noDataShow toast.
		if(dataList == null || dataList.size() < 1) {
			C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Rows are mapped with position minus one, so position 1 opens dataList.get(0).
				if (position > dataList.size()) {
					return;
				}
				ForumShowListActivity.setFid(dataList.get(position - 1));
				goActivity(ForumShowListActivity.class);
			}
		});
	}
	
	/**
	 * Both callbacks call this to end the pull indicator and redraw the adapter.
	 */
	private void closeHeadView()
	{
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Jumps back to the first row after a full reload.
	 */
	public void resetPose() {
		if(listView != null) {
			listView.setSelection(0);
		}
	}
}
