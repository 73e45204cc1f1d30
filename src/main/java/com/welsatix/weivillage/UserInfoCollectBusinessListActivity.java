/*
 * Shows the signed-in user's favourited merchants inside the container
 * user_info_collect_business_fragement. onCreate inflates the layout, wires the header back button
 * to MyOnclick, then runs initDataList, which puts the failure view into that container when the
 * network is down. ajaxCallBack turns a JSON reply into a list of Order objects. It shows an
 * empty-state message when that list is null or empty and hands a non-empty list to
 * showSuccessDataList. Every other outcome shows the failure view with myOnclick as its listener.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.table.Order;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的收藏商家 
 */
public class UserInfoCollectBusinessListActivity extends BaseHaveFragmentActivity {

	public static UserInfoCollectBusinessListActivity instance = null;
	private TextView main_title_view = null;
	private ImageView main_header_left_view = null;
	private MyOnclick myOnclick = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_collect_business_list_view);
		initWidget();
		initDataList();
		// Set last, so instance only ever points at an activity whose widgets are bound and whose
		// data step has already run.
		instance = this; 
		
	}
	
	private void initWidget(){
		main_header_left_view = (ImageView)findViewById(R.id.main_header_left_view);
		main_title_view = (TextView)findViewById(R.id.main_title_view);
		myOnclick = new MyOnclick();
		main_header_left_view.setOnClickListener(myOnclick);
	}
	
	/**
	 * 显示成功的数据
	 */
	private void showSuccessDataList(ArrayList<Order> mList){
	}
	
	/**
	 * 初始化数据列表
	 */
	private void initDataList(){
		// Online, "uid#username" of the signed-in user (uid 12 and username "abc" give "12#abc")
		// goes with C.DES_KEY to C.getDesStr; offline, the failure view fills the list container.
		// application.userInfo must be non-null here, or this line throws.
		if(BaseUtils.isNetworkAvailable(this.mActivity)){
			C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
		}else{
			showUpdateFail(R.id.user_info_collect_business_fragement, myOnclick);
		}
	}
	
	/**
	 * 点击事件类
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The header back button hands closing to AppManager.getAppManager().finishActivity();
			// any other id falls to default and does nothing.
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;

			default:
				break;
			}

		}
	}
	
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", ""+t);
			try {
				// The reply must be non-empty and its status exactly "1" before data.order_lists
				// is parsed. A null status makes equals throw, and the catch below turns that into
				// the failure view like any other parse error.
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status",t);
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data",t);
						String order_lists = JSONParser.getStringFromJsonString("order_lists",data);
						ArrayList<Order> mList = (ArrayList<Order>)JSONParser.JSON2Array(order_lists, Order.class);
						// A null result and a list of size 0 both count as no data, so
						// "order_lists":[] shows the empty-state message instead of calling
						// showSuccessDataList.
						boolean isNeedShowNotHaveData = (mList == null) || (mList.size()<=0);
						if(isNeedShowNotHaveData){
							showNotHaveData(R.id.user_info_collect_business_fragement, "还没有收藏任何商家噢!");
						}else{
							showSuccessDataList(mList);
						}
					}else{
						showUpdateFail(R.id.user_info_collect_business_fragement, myOnclick);
					}
				}else{
					showUpdateFail(R.id.user_info_collect_business_fragement, myOnclick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.user_info_collect_business_fragement, myOnclick);
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Network or HTTP failures end in the same failure view as a bad reply.
			showUpdateFail(R.id.user_info_collect_business_fragement, myOnclick);
		}
	};
}
