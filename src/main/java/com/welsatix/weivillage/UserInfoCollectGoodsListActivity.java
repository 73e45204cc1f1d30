/*
 * Loads and shows the signed-in user's favourited goods. onCreate inflates the layout, wires the
 * back button and calls initDataList. When online, initDataList shows a loading view in
 * user_info_collect_goods_fragement and sends the request with ajaxCallBack; offline, it shows the
 * failure view instead. ajaxCallBack reads status, data and favorites_lists from the reply, then
 * shows an empty-state message, the failure view, or a new FragmentUserInfoCollectGoodsListView
 * holding the parsed CollectionGoods list. All of these states use the same container id, and
 * myOnclick, handed to each failure view, reruns initDataList for the updateView id.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentUserInfoCollectGoodsListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.CollectionGoods;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的收藏商品列表页
 */
public class UserInfoCollectGoodsListActivity extends BaseHaveFragmentActivity {

	public static UserInfoCollectGoodsListActivity instance = null;
	private TextView main_title_view = null;
	private ImageView main_header_left_view = null;
	private MyOnclick myOnclick = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_collect_goods_list_view);
		initWidget();
		initDataList();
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
	private void showSuccessDataList(ArrayList<CollectionGoods> mList){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		FragmentUserInfoCollectGoodsListView fragment = new FragmentUserInfoCollectGoodsListView();
		// The list is set before the fragment is added, so the fragment already holds its data
		// when the transaction runs.
		fragment.setDataList(mList);
		fragmentTransaction.replace(R.id.user_info_collect_goods_fragement, fragment);
		// commitAllowingStateLoss lets the swap go through even if the reply arrives after the
		// activity's state was saved, where commit() would throw IllegalStateException; the cost
		// is that this change can be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 初始化数据列表
	 */
	private void initDataList(){
		if(BaseUtils.isNetworkAvailable(this.mActivity)){
			showUpdateing(R.id.user_info_collect_goods_fragement);
			// The verify code is built from "uid#username" (uid 12 and username "abc" give
			// "12#abc") with C.DES_KEY; application.userInfo must be non-null here or this throws.
			String verify_code = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
			ConnectManager.getInstance().getCollectGoodsList(verify_code, ajaxCallBack);
		}else{
			showUpdateFail(R.id.user_info_collect_goods_fragement, myOnclick);
		}
	}
	
	/**
	 * 点击事件类
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A click on updateView reruns the whole load, including the connectivity check and
			// the loading view.
			case R.id.updateView:
				initDataList();
				break;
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
			L.e(getClass(), t+"");
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status",t);
					// Example: {"status":"1","data":{"favorites_lists":[{...}]}} yields one
					// CollectionGoods and shows the list fragment. "status":"0" or an empty body
					// shows the failure view. A missing status makes equals throw, so the catch
					// shows the failure view too.
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data",t);
						String order_lists = JSONParser.getStringFromJsonString("favorites_lists",data);
						ArrayList<CollectionGoods> mList = (ArrayList<CollectionGoods>)JSONParser.JSON2Array(order_lists, CollectionGoods.class);
						// A null parse result and an empty array both lead to the empty-state
						// message rather than an empty fragment.
						boolean isNeedShowNotHaveData = (mList == null) || (mList.size()<=0);
						if(isNeedShowNotHaveData){
							showNotHaveData(R.id.user_info_collect_goods_fragement, "您还没有收藏过商品噢!");
						}else{
							showSuccessDataList(mList);
						}
					}else{
						showUpdateFail(R.id.user_info_collect_goods_fragement, myOnclick);
					}
				}else{
					showUpdateFail(R.id.user_info_collect_goods_fragement, myOnclick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.user_info_collect_goods_fragement, myOnclick);
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Transport failures end in the same failure view as a bad reply, so the updateView
			// path applies to them as well.
			showUpdateFail(R.id.user_info_collect_goods_fragement, myOnclick);
		}
	};
}
