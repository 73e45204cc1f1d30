/*
 * Adapts a list of convenience-information records to rows that show the company name, the
 * distance from the device, address and contact text, and buttons that depend on the record's
 * status. getView picks which controls to show from the entity status and from whether the current
 * user has hy_verify equal to 1. Button clicks go through MyOnClick, which sends an audit or
 * comment request through ConnectManager along with a DES-based verify code. Every request shares
 * ajaxCallBackZJ, which on success asks whichever list activity instance is live to reload its
 * data. mGeoPoint holds the device position, and getView refreshes it before distance() reads it.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.hl.util.ViewHolder;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.AuditFpActivity;
import com.welsatix.weivillage.ConvenienceInformationListActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class ConvenienceInformationListAdapter extends BaseAdapter 
{

	private LayoutInflater layoutInflater	= null;
	private ArrayList<ConvenienceInforamtion> dataArrayList	= null;
	private Activity context								= null;
	/**
	 * Device position. It is only assigned when the application latitude and longitude are both
	 * non-zero, so after that it keeps its last value.
	 */
	private LatLng mGeoPoint;
	/**
	 * Set to one of the four constants below just before each request is sent from MyOnClick.
	 */
	private int clickType 									= -1;
	private static final int AUDIT_SUCCESS					= 0;
	private static final int AUDIT_FAIL 					= 1;
	private static final int TRUE_IMGVIEW = 2;
	private static final int FALSE_IMGVIEW = 3;
	/**
	 * Source of the logged-in userInfo and the last known coordinates, which getView and MyOnClick
	 * both read.
	 */
	private CommerceApplication application 				= null;
	
	public ConvenienceInformationListAdapter(Activity context, ArrayList<ConvenienceInforamtion> dataList)
	{
		layoutInflater				= LayoutInflater.from(context);
		dataArrayList		= dataList;
		this.context				= context;
		// The cast requires the host app's Application class to be CommerceApplication, or a
		// ClassCastException is thrown here.
		application					= (CommerceApplication) context.getApplication();
	}
	
	@Override
	public int getCount()
	{
		return (dataArrayList != null) ? dataArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// With a null list getCount returns 0, so getView is never asked for a null item.
		return (dataArrayList != null) ? dataArrayList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ConvenienceInforamtion entity = (ConvenienceInforamtion) getItem(position);
		if(null == convertView)
		{
			convertView	= layoutInflater.inflate(R.layout.convenience_information_item_view, null);
		}
		TextView convenience_information_list_item_name = ViewHolder.get(convertView, R.id.convenience_information_list_item_name);
		TextView convenience_information_list_item_content = ViewHolder.get(convertView, R.id.convenience_information_list_item_content);
		TextView distanceTextView = ViewHolder.get(convertView, R.id.distance);
		ImageView ce_imgView = ViewHolder.get(convertView, R.id.ce_imgView);
		RelativeLayout audit_praise_btn_layout = ViewHolder.get(convertView, R.id.audit_praise_btn_layout);
		LinearLayout audit_btn_layout = ViewHolder.get(convertView, R.id.audit_btn_layout);//审核信息布局
		LinearLayout praise_btn_layout = ViewHolder.get(convertView, R.id.praise_btn_layout);//评论信息布局
		TextView audit_fial_txt = ViewHolder.get(convertView, R.id.audit_fial_txt);//审核文本提示
		switch (entity.getStatus()) {
			case 0://审核中的信息名称
				ce_imgView.setVisibility(View.GONE);
				audit_fial_txt.setVisibility(View.GONE);
				Button true_imgview = ViewHolder.get(convertView, R.id.true_imgview);
				Button false_imgview = ViewHolder.get(convertView, R.id.false_imgview);
				audit_praise_btn_layout.setVisibility(View.VISIBLE);
				// For a pending record, reviewers (hy_verify == 1) get approve and reject buttons,
				// while everyone else gets the thumbs-up and thumbs-down buttons with their
				// counts.
				if (application.userInfo != null && application.userInfo.hy_verify == 1) {
					audit_btn_layout.setVisibility(View.VISIBLE);
					praise_btn_layout.setVisibility(View.GONE);
					Button audit_fail_btn = ViewHolder.get(convertView, R.id.audit_fail_btn);//审核不通过按钮
					Button audit_success_btn = ViewHolder.get(convertView, R.id.audit_success_btn);//审核通过按钮
					// A new listener is created on every bind and holds this row's entity, so a
					// recycled row acts on its current item and not on the one it showed before.
					audit_fail_btn.setOnClickListener(new MyOnClick(entity));
					audit_success_btn.setOnClickListener(new MyOnClick(entity));
				}else {
					praise_btn_layout.setVisibility(View.VISIBLE);
					true_imgview.setText(" "+entity.rightnum);
					false_imgview.setText(" "+entity.wrongnum);
					true_imgview.setOnClickListener(new MyOnClick(entity));
					false_imgview.setOnClickListener(new MyOnClick(entity));
				}
				break;
			case 1://已经审核通过的信息名称
				ce_imgView.setVisibility(View.VISIBLE);
				audit_praise_btn_layout.setVisibility(View.GONE);
				break;
			case 2://审核不通过的信息
				ce_imgView.setVisibility(View.GONE);
				audit_praise_btn_layout.setVisibility(View.VISIBLE);
				audit_btn_layout.setVisibility(View.GONE);
				praise_btn_layout.setVisibility(View.GONE);
				audit_fial_txt.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		convenience_information_list_item_name.setText(BaseUtils.cutStringByLength(entity.company,10));
		LatLng geoPoint = getGeoPoint(entity);
		// A zero coordinate counts as "no fix", so the previous mGeoPoint is kept.
		if (application.latitude != 0 && application.longitude != 0) {
			mGeoPoint	= new LatLng(application.latitude, application.longitude);
		}
		String desTxtString = "";
		// The distance is left blank when either the record or the device has no usable position.
		if(null == geoPoint||mGeoPoint == null)
		{
			desTxtString	= "";
		}else {
			desTxtString = distance(geoPoint);
		}

		distanceTextView.setText(desTxtString);
		String content	= "地址："+entity.address;
		// && binds tighter than ||, so the contact block is added when info_type is 1, or when
		// telephone is non-empty and not "0".
		if(entity.info_type == 1||BaseUtils.IsNotEmpty(entity.telephone)&&!"0".equals(entity.telephone))
		{
			content = content + "\n电话："+entity.telephone
					+ "\n联系人："+entity.contact
					+"\n介绍："+entity.description;
		}
		convenience_information_list_item_content.setText(content);
		return convertView;
	}

	
	private LatLng getGeoPoint(ConvenienceInforamtion entity)
	{
		LatLng geoPoint	= null;
		// Returns null when either string is empty, when parsing throws (the exception is caught),
		// or when both values are 0. A point with only one zero coordinate is still kept.
		if(BaseUtils.IsNotEmpty(entity.lat) && BaseUtils.IsNotEmpty(entity.lng))
		{
			try
			{
				double lat_b    = Double.parseDouble(entity.lat);
				double lng_b    = Double.parseDouble(entity.lng);
				if(0 != lat_b || 0 != lng_b)
				{
					geoPoint	= new LatLng(lat_b, lng_b);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return geoPoint;
	}

	class MyOnClick implements View.OnClickListener
	{
		/**
		 * The entity is captured at bind time, so a click always targets the record the row showed
		 * when it was bound.
		 */
		private ConvenienceInforamtion entity	= null;
		
		public MyOnClick(ConvenienceInforamtion entity)
		{
			this.entity	= entity;
		}
		
		@Override
		public void onClick(View v)
		{
			if (entity != null) {
				if (application.userInfo != null) {
					// The verify code is uid and username joined by "#" and encrypted with
					// C.DES_KEY. It is rebuilt on every click from the current userInfo.
					String verify_code	= C.getDesStr(""+application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
					switch (v.getId()) {
						case R.id.audit_fail_btn:
							clickType = AUDIT_FAIL;
							// The reject button passes 2 and the approve button passes 1 as the
							// verdict for the same userAuditFPInfo call.
							ConnectManager.getInstance().userAuditFPInfo(verify_code, entity.id, entity.domain, 2, ajaxCallBackZJ);
							break;
						case R.id.audit_success_btn:
							clickType = AUDIT_SUCCESS;
							ConnectManager.getInstance().userAuditFPInfo(verify_code, entity.id, entity.domain, 1, ajaxCallBackZJ);
							break;
						case R.id.true_imgview:
							clickType = TRUE_IMGVIEW;
							//1 赞 2 踩
							ConnectManager.getInstance().userCommentFPInfo(verify_code, entity.id, entity.domain, 1, ajaxCallBackZJ);
							break;
						case R.id.false_imgview:
							clickType = FALSE_IMGVIEW;
							//1 赞 2 踩
							ConnectManager.getInstance().userCommentFPInfo(verify_code, entity.id, entity.domain, 2, ajaxCallBackZJ);
							break;
					}
				} else {
					//若是获取不到会员信息，就去登录
					context.startActivity(new Intent(context, UserLoginActivity.class));
				}
			}
		}
	}
	/**
	 * One callback serves all four request kinds, so success handling is the same whichever button
	 * was pressed.
	 */
	AjaxCallBack<String> ajaxCallBackZJ = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), t+"");
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t).equals("1")){
						auditFpResult();
					}else {
						String reString = JSONParser.getStringFromJsonString("error_desc", t);
						// A reply whose status is not "1" still counts as success when error_desc
						// reads "审核成功". Any other error_desc is shown as a toast.
						if ("审核成功".equals(reString))
							auditFpResult();
						else
							C.showToast(context, JSONParser.getStringFromJsonString("error_desc", t), 3000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.showToast(context, strMsg, 3000);
		}
	};

	/**
	 * Only one list is reloaded: AuditFpActivity wins when both instances exist, and nothing
	 * happens when neither does.
	 */
	private void auditFpResult() {
		if (AuditFpActivity.instance != null) {
			AuditFpActivity.instance.updataDataList();
		} else if (ConvenienceInformationListActivity.instance != null) {
			ConvenienceInformationListActivity.instance.updataDataList();
		}
	}

	/**
	 * 计算两个位置点的距离
	 * @param geoPoint
	 * @return
	 */
	private String distance(LatLng geoPoint) {
		// DistanceUtil returns metres, and integer truncation picks the unit. For example, 850.4
		// becomes "850m", and 2730 gives 2730/1000 = 2.73, truncated to "2km" (not rounded).
		double des = DistanceUtil.getDistance(mGeoPoint, geoPoint);
		String desTxtString	= "";
		if((int) (des / 1000) == 0)
		{
			desTxtString	= (int) des + "m";
		}
		else
		{
			desTxtString = (int) (des / 1000) + "km";
		}
		return desTxtString;

	}
}
