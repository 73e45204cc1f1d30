/*
 * Shows the signed-in user's comment list, either items still awaiting a comment or comments
 * already made, chosen by the static comment_type that must be set before the activity starts.
 * onCreate sets the title from comment_type and calls updateData, which shows a loading view and
 * sends the request through ConnectManager, or shows the failure view when offline. The callback
 * checks the JSON status and hands the data to analyzeJsonData. That method either replaces the
 * container with a MyCommentListFragment and moves the static startId cursor, or shows an
 * empty-state message. startId is shared by every instance and returns to 0 on destroy and on the
 * back button.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.MyCommentListFragment;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.MyGoodsOrComment;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class MyCommentActivity extends BaseHaveFragmentActivity {
	public static final int NOT_COMMENT = 0;	//未评论
	public static final int HAS_COMMENT = 1;	//已评论
	
	/**
	 * Page size sent with each request.
	 */
	public static final int number = 10;
	/**
	 * Paging cursor sent as the request's start id. It is static, so it survives between instances
	 * until onDestroy or the back button resets it.
	 */
	public static int startId = 0;
	public static int comment_type = 0;			//类型 1我的评论 0未评论
	
	private ImageView back;
	private TextView title;
	
	private MyOnclick myOnclick;
	private View root;
	/**
	 * Set at the end of onCreate and cleared in onDestroy only when it still points at this
	 * instance, so a newer instance is not cleared by an older one being destroyed.
	 */
	public static MyCommentActivity instance = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = LayoutInflater.from(this).inflate(R.layout.my_comment_on_list_layout, null);
		setContentView(root);
		initView();
		updateData();
		instance = this;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Resetting here makes the next opening of the screen start again from the first page.
		startId = 0;
		if (instance == this) {
			instance = null;
		}
	}
	
	private void initView() {
		myOnclick = new MyOnclick();
		back = (ImageView) findViewById(R.id.main_header_left_view);
		title = (TextView)findViewById(R.id.main_title_view);
		back.setOnClickListener(myOnclick);
		// Any comment_type other than 0 or 1 leaves the layout's default title.
		if(comment_type == NOT_COMMENT){
			title.setText("待评论");
		}else if(comment_type == HAS_COMMENT){
			title.setText("我的评论");
		}
	}
	
	public void updateData() {
		if (BaseUtils.isNetworkAvailable(mActivity)) {
			showUpdateing(R.id.my_comment_on_list_fragment);
			loadMyCommentData();
		} else {
			// Passing myOnclick lets the failure view's updateView button retry through
			// updateData.
			showUpdateFail(R.id.my_comment_on_list_fragment, myOnclick);
		}
	}
	
	private void showSuccessDataList(List<MyGoodsOrComment> list) {
		// Each successful load builds a new fragment and replaces the container.
		// commitAllowingStateLoss lets the commit go through even when the response arrives after
		// the activity state has been saved.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		MyCommentListFragment fragment = new MyCommentListFragment();
		fragment.setDataList(list);
		transaction.replace(R.id.my_comment_on_list_fragment, fragment);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 加载我的评论数据
	 */
	private void loadMyCommentData() {
		// The user is sent as "uid#username" run through C.getDesStr with C.DES_KEY.
		String info = application.userInfo.uid + "#" + application.userInfo.username;
		String infoCode = C.getDesStr(info, C.DES_KEY);
		ConnectManager.getInstance().myComment(startId, number, comment_type, infoCode,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						L.e(getClass(), "" + t);
						try {
							if (BaseUtils.IsNotEmpty(t)) {
								String status = JSONParser.getStringFromJsonString("status", t);
								// Only status "1" counts as success; any other value, including a
								// missing one, shows the failure view.
								if ("1".equals(status)) {
									String data = JSONParser.getStringFromJsonString("data", t);
									analyzeJsonData(data);
								} else {
									showUpdateFail(R.id.my_comment_on_list_fragment, myOnclick);
								}
							} else {
								showUpdateFail(R.id.my_comment_on_list_fragment, myOnclick);
							}
						} catch (Exception e) {
							e.printStackTrace();
							showUpdateFail(R.id.my_comment_on_list_fragment, myOnclick);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showUpdateFail(R.id.my_comment_on_list_fragment, myOnclick);
					}
				});
	}
	
	/**
	 * 解析评论列表数据
	 */
	private void analyzeJsonData(String data) {
		String comment_list = JSONParser.getStringFromJsonString("comment_list", data);
		@SuppressWarnings("unchecked")
		List<MyGoodsOrComment> list = (List<MyGoodsOrComment>) JSONParser.JSON2Array(comment_list, MyGoodsOrComment.class);
		// A null or empty list goes to the empty-state message rather than to an empty fragment.
		if (list != null && list.size()>0) {
			showSuccessDataList(list);
			// Both branches do the same thing: startId becomes the order id of the last item. For
			// example, if the last item's order id is 57, the next request starts from 57.
			if (comment_type == MyCommentActivity.HAS_COMMENT) {
				startId = list.get(list.size() - 1).getOrder().id;
			}else if(comment_type == MyCommentActivity.NOT_COMMENT){
				startId = list.get(list.size() - 1).getOrder().id;
			}
		} else {
			showNotHaveData(R.id.my_comment_on_list_fragment, "您还没有购买过商品噢!");
		}
	}
	
	class MyOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.updateView:
				updateData();
				break;
			case R.id.main_header_left_view:
				// startId is reset before finishing so the next visit begins at the first page.
				MyCommentActivity.startId = 0;
				AppManager.getAppManager().finishActivity();
				break;
			}
		}
	}
}
