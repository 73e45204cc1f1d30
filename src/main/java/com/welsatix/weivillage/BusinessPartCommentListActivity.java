/*
 * Loads and shows the comments for one merchant. Callers set the static busines through setBusines
 * before the activity starts. onCreate builds the header, then calls updateData, which requests
 * the first number comments for busines.uid from offset "0". ajaxCallBack reads status, then data,
 * then comment_list and seller, and passes the parsed results to
 * showDetailBusinessPartCommentList, which swaps a fresh fragment into the container. The static
 * instance is set after the first request and lets the reply screen trigger a refresh.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.fragment.FragmentBusinessPartCommentListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Business;
import com.welsatix.table.BusinessComment;
import com.welsatix.table.SellerSimapleInfo;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * <p>Title: BusinessPartCommentListActivity.java</p>
 * <p>Description: 商家评论列表页面</p>
 */
public class BusinessPartCommentListActivity extends BaseHaveFragmentActivity {
	/**
	 * Read by updateData for its uid, so it has to be non-null before onCreate runs.
	 */
	public static Business busines = null;
	/**
	 * Page size sent with every request; together with the fixed offset "0", a refresh reloads the
	 * first 10 comments.
	 */
	public static int number = 10;
	/**
	 * Holds the live screen so BusinessPartCommentReplyActivity can call updateData after a
	 * successful post; it is null when no screen is alive.
	 */
	public static BusinessPartCommentListActivity instance = null;

	public static void setBusines(Business busines) {
		BusinessPartCommentListActivity.busines = busines;
	}

	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;
	private MyOnclick myOnclick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_comment_list_view);
		initWidget();
		updateData();
		instance = this;
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points here, so a newer screen that has already
		// replaced it keeps its refresh hook.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化所有控件
	 * @methodsName: initWidget
	 */
	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);
		// The title is the merchant-section string followed by the literal "评论".
		title.setText(resources.getString(R.string.main_center_business1)
				+ "评论");
	}

	/**
	 * 显示评论列表
	 *
	 * @methodsName: showDetailBusinessPartCommentList
	 */
	public void showDetailBusinessPartCommentList(
			ArrayList<BusinessComment> commentList, SellerSimapleInfo sellerInfo) {
		// Each call builds a new fragment, which replaces whatever fills the container, including
		// the loading view from showUpdateing or the failure view from showUpdateFail.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		FragmentBusinessPartCommentListView bigCutFragment = new FragmentBusinessPartCommentListView();
		bigCutFragment.setDataList(commentList, sellerInfo);
		fragmentTransaction.replace(R.id.business_part_comment_list_fragement,
				bigCutFragment);
		// commitAllowingStateLoss lets the swap go through even when the response arrives after
		// the activity has saved its state; the change is lost if that state is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 *
	 * @methodsName: updateData
	 * @description: 更新数据
	 */
	public void updateData() {
		// With no network the request is skipped and the failure view is shown at once, with
		// myOnclick as its listener.
		if (BaseUtils.isNetworkAvailable(mActivity)) {
			showUpdateing(R.id.business_part_comment_list_fragement);
			// Every argument is sent as a string: uid 25 gives "25", "0", "10".
			ConnectManager.getInstance().getBusinessPartCommentList(
					busines.uid + "", "0", number + "", ajaxCallBack);
		} else {
			showUpdateFail(R.id.business_part_comment_list_fragement, myOnclick);
		}
	}

	/**
	 * 数据返回
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", "" + t);
			try {
				// An empty body goes straight to the failure view without a toast.
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString(
							"status", t);
					// Only status "1" counts as success; any other value shows the failure view
					// and toasts the server's error_desc.
					if (status.equals("1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", t);
						// comment_list and seller are read from the nested data string, not from
						// the top-level response.
						String commentListStr = JSONParser
								.getStringFromJsonString("comment_list", data);
						ArrayList<BusinessComment> commentList = (ArrayList<BusinessComment>) JSONParser
								.JSON2Array(commentListStr,
										BusinessComment.class);
						String sellerInfoStr = JSONParser
								.getStringFromJsonString("seller", data);
						SellerSimapleInfo sellerInfo = (SellerSimapleInfo) JSONParser
								.JSON2Object(sellerInfoStr,
										SellerSimapleInfo.class);
						showDetailBusinessPartCommentList(commentList,
								sellerInfo);
					} else {
						showUpdateFail(R.id.business_part_comment_list_fragement,
								myOnclick);
						C.showToast(
								mActivity,
								JSONParser.getStringFromJsonString("error_desc",
										t), Toast.LENGTH_LONG);
					}
				} else {
					showUpdateFail(R.id.business_part_comment_list_fragement, myOnclick);
				}
			} catch (Exception e) {
				showUpdateFail(R.id.business_part_comment_list_fragement,
						myOnclick);
				e.printStackTrace();
			}

		};

		// A transport-level failure shows the failure view and toasts the generic noDataShow text.
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.business_part_comment_list_fragement, myOnclick);
			C.showToast(mActivity,
					resources.getString(R.string.noDataShow),
					Toast.LENGTH_LONG);
		};
	};

	/**
	 * 操作
	 */
	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the back icon is handled; clicks on other ids, such as the right menu icon,
			// fall through and do nothing.
			case R.id.showLeftMenuView:
				AppManager.getAppManager().finishActivity();
				break;

			default:
				break;
			}
		}

	}

}
