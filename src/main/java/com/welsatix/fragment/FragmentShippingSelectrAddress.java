/*
 * Shows the user's saved receipt addresses in a pull-to-refresh list so that one can be picked for
 * an order. The caller hands in the address list through setDataList before the view is built.
 * onCreateView then swaps the layout's ListView for a PullToRefreshListView and binds an adapter
 * over that list. Pulling the list reads the verify code and asks ConnectManager for addresses,
 * and ajaxCallBack parses the reply and refills the same list in place. Tapping a row stores that
 * address in a static field of ShoppingOrderCheckActivity and calls AppManager's finishActivity.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.welsatix.adapter.AddressListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.weivillage.BaseActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingOrderCheckActivity;
import com.welsatix.weivillage.ShoppingReceivingAddressManeger;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentShippingSelectrAddress extends BaseFragment {

	private PullToRefreshListView pullToRefreshListView;
	private List<ReceiptAdress> list;
	private ListView listView;
	private AddressListAdapter listAdapter;
	private View loadView; 
	/**
	 * Marks a full reload: every pull sets loadType to this, and onSuccess replaces the rows only
	 * when loadType matches it.
	 */
	private final int LOAD_AGAIN = 100;
	private int loadType = LOAD_AGAIN;
	private int scrollX = 0;
	private int scrollY = 0;
	private Button shipping_maneger_address_btn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.shipping_address_list_fragment,null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		// initListView has to run first, since initWidgetData sets the adapter on the listView
		// that initListView creates.
		initListView(contentView);
		initWidgetData();
		return contentView;
	}
	
	
	/**
	 * 初始化组件中的数据
	 */
	private void initWidgetData() {
		listAdapter = new AddressListAdapter(mActivity, list);
		listView.setAdapter(listAdapter);
		if (onUpdateListener != null) {
			pullToRefreshListView.setOnRefreshListener(onUpdateListener);     //设置上啦下拉刷新的监听事件
		}
		// A null or empty list only raises a no-data toast and nothing else changes, so a later
		// pull can still fill the list.
		if(list==null||list.size()<1){
			 C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
		}
		listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	scrollX = listView.getScrollX();
            	scrollY = listView.getScrollY();
            }

            /** 
             * firstVisibleItem  第一个可见项在所有list列表项所有的Item中的Position 
             * visibleItemCount  当前可显示的item项的个数
             * totalItemCount    所有item项的总数
             */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

        });
	}
	/**
	 * 初始化 listview
	 * */
	private void initListView(View parent){
		shipping_maneger_address_btn = (Button) parent.findViewById(R.id.shipping_maneger_address_btn);
		shipping_maneger_address_btn.setOnClickListener(new MyOnclick());
		shipping_maneger_address_btn.setText(getResources().getString(R.string.shipping_manage_adress_hint));
		
		// The XML ListView is only a placeholder: its index and layout params are reused so the
		// PullToRefreshListView takes exactly its slot in the parent.
		ListView lv = (ListView) parent.findViewById(R.id.select_address_listview);
		ViewGroup parentView = ((ViewGroup) lv.getParent());
		int lvIndex = parentView.indexOfChild(lv);
		parentView.removeViewAt(lvIndex);
		
		pullToRefreshListView = new PullToRefreshListView(mActivity);       
		
		parentView.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());
		// All later setup targets the inner ListView that the pull-to-refresh wrapper scrolls, not
		// the wrapper itself.
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch unconsumed, so scrolling, pulling and item
				// clicks still reach the list.
				return false;
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The chosen address goes back through a static field, and list is indexed by the
				// row id the adapter reports rather than by the click position.
				ShoppingOrderCheckActivity.mReceiptAdress = list.get((int)id);
				AppManager.getAppManager().finishActivity();
			}
		});
		listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));  
		listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));
		
	}
	
	/**
	 * Must get a non-null list before a refresh succeeds, because onSuccess clears and refills
	 * this very list and then notifies the adapter built over it.
	 */
	public void setDataList(List<ReceiptAdress> list){
		this.list = list;
	}
	
	private OnRefreshListener<ListView>  onUpdateListener = new OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The header label shows the date and time of this pull, with abbreviated names.
			String label = DateUtils.formatDateTime(
                    getActivity(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
 
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            loadType = LOAD_AGAIN;
            String verifyCode = BaseActivity.getVerify_code(mActivity); 
            // An empty verify code counts as not logged in: a login toast is shown and
            // finishActivity is called instead of sending a request. A null code fails this test
            // and is sent.
            if("".equals(verifyCode)){
            	C.showToast(mActivity, "请先登录", 3000);
            	AppManager.getAppManager().finishActivity();
            }else{
            	 ConnectManager.getInstance().getReceiviingAddress(verifyCode, ajaxCallBack);
            }
		}
	};

	/**
	 * 关闭上拉刷新提示布局
	 * */
	private void closeHeadView(){
		if(pullToRefreshListView!=null){
			pullToRefreshListView.onRefreshComplete();   //关闭上拉 刷新 
		}
		if(listAdapter!=null){
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 重置 ListView 中的 位置
	 * */
	public void resetPose(){
		if(listView!=null){
			listView.setSelection(0);
		}
	}
	
	AjaxCallBack<String> ajaxCallBack  = new AjaxCallBack<String>() {
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The refresh animation is ended before parsing, so it stops even when the reply
			// cannot be read.
			closeHeadView();
			Log.e("ERROR_TAG", t+"");  
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String mStatus = JSONParser.getStringFromJsonString("status", t);
					// The expected reply has status "1" and an address array at data.receipt_info.
					// For example, two entries there leave list holding exactly those two rows,
					// redrawn and scrolled to the top. Any other status leaves the list unchanged.
					if(mStatus.equals("1")){
						String dataString = JSONParser.getStringFromJsonString("data", t);
						String mReceiptAdressListString = JSONParser.getStringFromJsonString("receipt_info", dataString);
						List<ReceiptAdress> listRes = (List<ReceiptAdress>) JSONParser.JSON2Array(mReceiptAdressListString, ReceiptAdress.class);
						
						if(loadType== LOAD_AGAIN){
							list.clear();
							list.addAll(listRes);
							listAdapter.notifyDataSetChanged();
							resetPose();
						}
					}
				}
			} catch (Exception e) {
				// A parse failure during a reload keeps the old rows and only scrolls back to the
				// first one.
				if(loadType==LOAD_AGAIN){
					resetPose();
				}else{
					listView.removeFooterView(loadView);
					C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
	
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
		}
	};
	
	
	/**
	 * Only the manage-address button is wired to this listener, and it opens the address
	 * management screen.
	 */
	class MyOnclick implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.shipping_maneger_address_btn:
				goActivity(ShoppingReceivingAddressManeger.class);
				break;
			}
		}
	}
}
