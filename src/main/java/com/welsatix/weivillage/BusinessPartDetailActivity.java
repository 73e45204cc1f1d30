/*
 * Loads and shows one merchant's detail page and lets the user share it. Callers set the static
 * businessPart through initBusinessPart. onCreate initialises ShareSDK, shows the loading view,
 * then requests the detail by uid. ajaxCallBack parses detail and mx_detail from data, copies the
 * score fields from mx_detail onto the Business, stores the result back in businessPart and mounts
 * a FragmentBusinessPartDetail. The share button builds its text from the current businessPart, so
 * after a successful load it uses the fetched fields.
 */
package com.welsatix.weivillage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.fragment.FragmentBusinessPartDetail;
import com.welsatix.service.ConnectManager;
import com.welsatix.share.wxapi.ShareToWant;
import com.welsatix.table.Business;
import com.welsatix.table.MxDetail;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * <p>Title: BusinessPartDetailActivity.java</p>
 * <p>Description: 商家详情页面</p>
 */
public class BusinessPartDetailActivity extends BaseHaveFragmentActivity {
	/**
	 * 商家信息
	 */
	public static Business businessPart;

	public static void initBusinessPart(Business business) {
		businessPart = business;
	}

	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private ImageView showRightShareView = null;// 分享
	private ImageView showRightMenuView = null;
	private MyOnclick myOnclick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_detail_view);
		// ShareSDK is initialised here so the share button can use it later.
		ShareSDK.initSDK(this);
		initWidget();
		// The loading view goes in first; a later failure view or the detail fragment replaces it
		// in the same container.
		showUpdateing(R.id.business_part_fragement);
		initWidgetData();
	}

	/**
	 * 初始化所有控件
	 *
	 * @methodsName: initWidget
	 */
	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightShareView = (ImageView) findViewById(R.id.showRightShareView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);
		showRightShareView.setOnClickListener(myOnclick);
		title.setText(resources.getString(R.string.main_center_business1)
				+ "内容");

	}

	/**
	 *
	 * @methodsName: initWidgetData
	 * @description: 加载商家详情数据
	 */
	private void initWidgetData() {
		// With no merchant set, no request is made and the failure view is shown.
		if (businessPart != null) {
			ConnectManager.getInstance().getBusinessPartDetail(
					businessPart.uid + "", ajaxCallBack);
		} else {
			showUpdateFail(R.id.business_part_fragement, myOnclick);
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
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString(
							"status", t);
					// A status other than "1" shows the failure view with no toast, unlike the
					// comment list screen.
					if (status.equals("1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", t);
						String businessPartStr = JSONParser
								.getStringFromJsonString("detail", data);
						String businessMxStr = JSONParser
								.getStringFromJsonString("mx_detail", data);
						// detail and mx_detail are read from inside data and parsed into separate
						// objects.
						Business business = (Business) JSONParser
								.JSON2Object(businessPartStr, Business.class);
						MxDetail mxDetail = (MxDetail) JSONParser
								.JSON2Object(businessMxStr, MxDetail.class);
						if (business != null) {
							if (mxDetail != null) {
								// The five score fields from mx_detail overwrite those parsed from
								// detail; if mx_detail is missing, the values from detail stay.
								business.comment = mxDetail.comment;
								business.jw_comment = mxDetail.jw_comment;
								business.hj_comment = mxDetail.hj_comment;
								business.fw_comment = mxDetail.fw_comment;
								business.sj_score = mxDetail.sj_score;
							}
							// Replacing the static merchant with the fetched object makes the
							// share action use the server's url, logo, address and summary.
							businessPart = business;
							showDetailBusinessPart(business);
						}else{
							// A null detail gets a fixed "no data" message instead of the
							// retryable failure view.
							showNotHaveData(R.id.business_part_fragement, "该商家数据异常!");
						}
					} else {
						showUpdateFail(R.id.business_part_fragement, myOnclick);
					}

				} else {
					showUpdateFail(R.id.business_part_fragement, myOnclick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.business_part_fragement, myOnclick);
			}

		};

		// A transport failure shows the failure view; myOnclick is passed along with it.
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.business_part_fragement, myOnclick);
		};
	};

	/**
	 * 数据显示模式
	 *
	 */
	private void showDetailBusinessPart(Business business) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		FragmentBusinessPartDetail bigCutFragment = new FragmentBusinessPartDetail();
		bigCutFragment.setBusiness(business);
		fragmentTransaction.replace(R.id.business_part_fragement,
				bigCutFragment);
		// commitAllowingStateLoss lets the fragment be mounted even when the response arrives
		// after the activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 操作
	 */
	class MyOnclick implements View.OnClickListener {

		/**
		 * The lint suppression covers the anonymous Handler created inside this method.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.showLeftMenuView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.showRightShareView:
				// Name "A", address "B" and summary "C" give "商家名：A\n商家地址：B\n商家简介：C", and "!" is
				// added when it is passed on.
				String share_details = "商家名："
						+ businessPart.company_name
						+ "\n商家地址："
						+ businessPart.address
						+ "\n商家简介：" + businessPart.summary;
				ShareToWant.oneKeyToShare(
						mActivity,
						businessPart.url,
						"" + share_details + "!",
						businessPart.logo + "",
						new Handler() {
							// ShareToWant reports its result through this Handler, and msg.obj is
							// toasted as text; a null obj shows as "null".
							public void handleMessage(
									Message msg) {
								super.handleMessage(msg);
								C
										.showToast(
												mActivity,
												"" + msg.obj,
												Toast.LENGTH_LONG);
							};
						});
				break;
			default:
				break;
			}
		}

	}

}
