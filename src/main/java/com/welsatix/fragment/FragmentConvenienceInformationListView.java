/*
 * Shows a pull-to-refresh list over a dataList that is handed in by setDataList and wrapped by the
 * adapter by reference. Pulling down reloads from the start; the footer button fetches the next
 * page after the last item's id. Both requests go through ConnectManager in list mode or search
 * mode, chosen by ConvenienceInformationListActivity.FP_TYPE (0 or 1). Both share ajaxCallBack,
 * which reads loadType to decide between replacing and appending. While a page is loading, the
 * footer button view is swapped for a loading view, and it is swapped back when the call ends.
 */
package com.welsatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.welsatix.adapter.ConvenienceInformationListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.ConVenienceInfoMationDetail;
import com.welsatix.weivillage.ConvenienceInformationListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentConvenienceInformationListView extends BaseFragment {
	
	private ConvenienceInformationListAdapter listAdapter;
	//下拉刷新
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView listView;
	private ArrayList<ConvenienceInforamtion> dataList;
	
	/**
	 * Request kinds stored in loadType, so the shared callback knows whether a response replaces
	 * the list or extends it.
	 */
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	private int loadType = LOAD_AGAIN;
	
	/**
	 * Last scroll offsets, saved whenever the scroll state changes and restored after a page is
	 * appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	
	/**
	 * Must be called before onCreateView, because initWidgetData hands this same list to the
	 * adapter, and later loads change it in place.
	 */
	public void setDataList(ArrayList<ConvenienceInforamtion> dataList) {
		this.dataList = dataList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.convenience_information_list_fragment_view, null);
		//加载更多
		footView = inflater.inflate(R.layout.foot_layout , null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout , null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		if(onClickListener != null)
			loadMoreView.setOnClickListener(onClickListener);
		
		initListView(view);
		initWidgetData();
		return view;
	}
	//加载更多
	private View footView = null;
	private View loadView = null;
	private int page = 1;
	/**
	 * Load-more handler: puts the loading footer in place of the button, then asks for 15 items
	 * after the id of the last loaded entry. The button footer is attached only while dataList is
	 * non-empty, so that last element exists here. An FP_TYPE other than 0 or 1 sends no request
	 * and leaves the loading footer showing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				if(listView != null){
					listView.removeFooterView(footView);
					listView.addFooterView(loadView);
					loadType = LOAD_MORE;
					ConvenienceInforamtion entity = dataList.get(dataList.size()-1);
					switch (ConvenienceInformationListActivity.FP_TYPE) {
					case 0:
						ConnectManager.getInstance().getConvenienceInformationListNew(ConvenienceInformationListActivity.cid+"", entity.id+"", "15",ConvenienceInformationListActivity.city_id+"", ajaxCallBack);
						break;
					case 1:
						ConnectManager.getInstance().fp_search(ajaxCallBack, null,
								ConvenienceInformationListActivity.searchContext,  // 搜索内容
								entity.id, // 商家id
								15);
						break;

					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Swaps the layout's ListView for a PullToRefreshListView at the same child index with the
	 * same layout params. All later list work goes to the inner refreshable ListView, not the
	 * inflated one.
	 */
	private void initListView(View view){
		ListView lv = (ListView) view.findViewById(R.id.convenienceInformationListView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		// 找到它在其父控件中的位置
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		pullToRefreshListView = new PullToRefreshListView(mActivity);
		parent.addView(pullToRefreshListView, lvIndex,lv.getLayoutParams());
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnTouchListener(new View.OnTouchListener() {
			 @Override
			 public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch to the list's own scrolling and click
				// handling.
				return false;
			}
		});
		listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity,7));
	}
	
	private void initWidgetData() {
		listAdapter = new ConvenienceInformationListAdapter(mActivity, dataList);
		listView.setAdapter(listAdapter);
		if(onUpdateListener != null)
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);
		// An empty initial list gets no footer until a refresh returns items.
		if(dataList != null && dataList.size() >= 1){
			listView.addFooterView(footView);
		}else{
			C.showToast(getActivity(),R.string.noDataShow, Toast.LENGTH_SHORT);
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				ConvenienceInforamtion entity = null;
				// The row id is used as the adapter index, and the chosen entry is passed to the
				// detail screen as the "entity" extra; a missing entry shows a toast instead.
				if(listAdapter != null && arg3 >= 0){
					entity = (ConvenienceInforamtion) listAdapter.getItem((int)arg3);	
				}
				if(entity != null){
					Intent it = new Intent(mActivity,ConVenienceInfoMationDetail.class);
					it.putExtra("entity", entity);
					startActivity(it);
				}else{
					C.showToast(mActivity,"便民信息不存在", 3000);
				}
			}
		});
	}

	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadType = LOAD_AGAIN;
			ConvenienceInformationListActivity.start_id  = 0;
			switch (ConvenienceInformationListActivity.FP_TYPE) {
			case 0:
				ConnectManager.getInstance().getConvenienceInformationListNew(ConvenienceInformationListActivity.cid+"", ConvenienceInformationListActivity.start_id+"", "15", ConvenienceInformationListActivity.city_id+"",ajaxCallBack);
				break;
			case 1:
				ConnectManager.getInstance().fp_search(ajaxCallBack , null, 
						ConvenienceInformationListActivity.searchContext,
						ConvenienceInformationListActivity.start_id,
						15);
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
			closeHeadView();
			L.e(getClass(), t+"");
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					if (status.equals("1")) {
						String data = JSONParser.getStringFromJsonString("data", t);
						String seller_list = JSONParser.getStringFromJsonString("seller_list", data);
						ArrayList<ConvenienceInforamtion> list = (ArrayList<ConvenienceInforamtion>) JSONParser.JSON2Array(seller_list,ConvenienceInforamtion.class);
						if(loadType == LOAD_AGAIN){
							// Clears and refills the existing list instead of assigning a new one,
							// because the adapter keeps the original reference.
							dataList.clear();
							dataList.addAll(list);
							listAdapter.notifyDataSetChanged();
							resetPose();
							// The footer is removed before it is conditionally re-added, so
							// repeated refreshes never attach it twice, and an empty result leaves
							// no footer.
							listView.removeFooterView(footView);
							if(dataList.size() >= 1){
								listView.addFooterView(footView);
							}
						}else{
							if(ConvenienceInformationListActivity.FP_TYPE == 1){
								// In search mode the next cursor is the last id of this page. An
								// empty page makes list.get(-1) throw IndexOutOfBoundsException,
								// which is handled by the catch below.
								ConvenienceInformationListActivity.start_id = list.get(list.size()-1).id;
							}
							listView.removeFooterView(loadView);
							listView.addFooterView(footView);
							if(list.size() == 0){
								C.showToast(getActivity(),R.string.noMoreData, Toast.LENGTH_SHORT);
							}else{
							dataList.addAll(list);
							listAdapter.notifyDataSetChanged();
							listView.scrollTo(scrollX, scrollY);
							}
						}
					} else {
						showLoadMoreButton();
					}
				} else {
					showLoadMoreButton();
				}
			} catch (Exception e) {
				if(loadType == LOAD_AGAIN){
					resetPose();
				}else{
					listView.removeFooterView(loadView);
					listView.addFooterView(footView);
					C.showToast(getActivity(),R.string.noMoreData, Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
			showLoadMoreButton();
		}
	};
	private void closeHeadView(){
		if(pullToRefreshListView != null) pullToRefreshListView.onRefreshComplete();
		if(listAdapter != null) listAdapter.notifyDataSetChanged();
	}
	
	private void showLoadMoreButton(){
		// Re-adds the button footer only after a load-more whose loading footer was actually
		// removed. A failed refresh therefore never adds a second footer.
		if(listView != null && loadType == LOAD_MORE && listView.removeFooterView(loadView)){
			listView.addFooterView(footView);
		}
	}
	
	public void resetPose(){
		if(listView != null){
			listView.setSelection(0);
		}
	}
	
}
