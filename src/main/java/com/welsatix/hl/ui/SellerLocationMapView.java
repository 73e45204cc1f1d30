/*
 * Shows convenience-service sellers around a centre point as map markers. The centre is the user's
 * own position on the first fix or a requested fix, or the current map centre when the update
 * button is pressed. Both paths show a loading popup and call getAllFPInfo, which queries the
 * server with a radius of 2, start 0 and a count of 500. It parses the JSON reply and filters the
 * sellers locally through MapOverlayUtil.searchNearbyPoi. setAllOverlay then replaces every
 * overlay with the filtered markers, and the popup is dismissed whether the request succeeds or
 * fails.
 */
package com.welsatix.hl.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.hl.bean.OverlayBean;
import com.welsatix.hl.ui.widget.PopLoadOverlay;
import com.welsatix.hl.util.CommonUtils;
import com.welsatix.hl.util.MapOverlayUtil;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.BaseMapActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class SellerLocationMapView extends BaseMapActivity implements
		android.view.View.OnClickListener {

	private FrameLayout mMapViewLayout;
	private Button my_location;
	private Button back_add_btn;
	private Button update_converieninfo;
	public LatLng centerPt;
	private TextView local_txt;
	private View view;
	private final int start_id = 0;
	public static final int number = 500;
	/**
	 * The same radius goes to the server request and to the local searchNearbyPoi filter.
	 */
	private final double distance = 2;
	private PopLoadOverlay popLoadOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = LayoutInflater.from(this).inflate(
				R.layout.hl_overy_map_view_layout, null);
		setContentView(view);

		init();

	}

	protected void init() {

		my_location = (Button) view.findViewById(R.id.mylocation);
		update_converieninfo = (Button) view
				.findViewById(R.id.update_converieninfo); // 周围加载
		back_add_btn = (Button) view.findViewById(R.id.back_add_btn);
		my_location.setOnClickListener(this);
		back_add_btn.setOnClickListener(this);
		update_converieninfo.setOnClickListener(this);
		local_txt = (TextView) findViewById(R.id.local_txt);
		local_txt.setText("正在定位...");
	}

	/**
	 * Clears every overlay before drawing, so each load fully replaces the previous markers. Each
	 * marker's zIndex is its list index and its title is company, a newline, then address. An
	 * empty list leaves the map blank and only re-centres it. centerPt must already be set, which
	 * both load paths do before requesting.
	 */
	public void setAllOverlay(List<OverlayBean> listGeoPoints) {
		mBaiduMap.clear();
		for (int i = 0; i < listGeoPoints.size(); i++) {
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(listGeoPoints.get(i).getPoint()).icon(bitmap)
					.zIndex(i)
					.title(listGeoPoints.get(i).getCompany() + "\n"
							+ listGeoPoints.get(i).getAddress()));
		}

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(centerPt);
		// The camera jumps with setMapStatus rather than animating.
		mBaiduMap.setMapStatus(u);
	}

	/**
	 * 获取所有的便民信息
	 * 
	 * @param context
	 * @param lat
	 * @param lng
	 * @param distance
	 * @param start_id
	 * @param number
	 */
	private void getAllFPInfo(Context context, double lat, double lng,
			double distance, int start_id, int number) {
		ConnectManager.getInstance().fp_category(new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				String status = JSONParser.getStringFromJsonString("status", t);
				// A status of "1" means success. Any other value shows the reply's error_desc
				// instead.
				if ("1".equals(status)) {
					String data = JSONParser.getStringFromJsonString("data", t);
					// The seller array sits under data.seller_list and is mapped to
					// ConvenienceInforamtion objects.
					String category_list = JSONParser.getStringFromJsonString(
							"seller_list", data);
					ArrayList<ConvenienceInforamtion> childMenuItems = (ArrayList<ConvenienceInforamtion>) JSONParser
							.JSON2Array(category_list,
									ConvenienceInforamtion.class);
					L.e(getClass(), childMenuItems.size()
							+ "--------------条数据");
					List<OverlayBean> listGeoPoints = MapOverlayUtil
							.searchNearbyPoi(lat, lng, distance,
									childMenuItems);

					// When the filter returns null, a toast is shown and the markers already on
					// the map stay untouched.
					if (listGeoPoints == null) {
						C.showToast(mActivity, "位置信息错误", Toast.LENGTH_SHORT);
					} else {
						setAllOverlay(listGeoPoints);
					}

				} else {
					String error_desc = JSONParser.getStringFromJsonString(
							"error_desc", t);
					C.showToast(mActivity, error_desc, Toast.LENGTH_SHORT);
				}

				// The popup is dismissed here for both status branches and again in onFailure, so
				// it never outlives the request.
				if (popLoadOverlay != null)
					popLoadOverlay.dismiss();

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				C.showToast(mActivity, strMsg, Toast.LENGTH_SHORT);
				if (popLoadOverlay != null)
					popLoadOverlay.dismiss();
			}

		}, lat, lng, distance, start_id, number);
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.back_add_btn:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.mylocation:
				requestLocClick();
				break;
			case R.id.update_converieninfo: // 周围加载
				// The popup is created on the first press and reused for later presses of this
				// button.
				if (popLoadOverlay == null) {
					popLoadOverlay = new PopLoadOverlay(mActivity);
					popLoadOverlay.setText("正在加载周边信息...");
				}
				popLoadOverlay.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
				// 选择地理搜索范围的中心
				centerPt = mBaiduMap.getMapStatus().target;

				getAllFPInfo(mActivity, centerPt.latitude, centerPt.longitude,
						distance, start_id, number);
				break;
			}
		}

	}

	@Override
	protected void onLocation(BDLocation location) {
		// As with the button, only the first fix or a requested fix reloads. Clearing isRequest
		// stops later periodic fixes from triggering new server requests.
		if (isRequest || isFirstLoc) {
			isRequest = false;
			centerPt = presentPt;
			local_txt.setText("我的位置:" + myLoction);

			// Any earlier popup is dismissed before a new one replaces the reference.
			if (popLoadOverlay != null)
				popLoadOverlay.dismiss();
			// A fresh popup replaces the old reference each time.
			popLoadOverlay = new PopLoadOverlay(mActivity);
			popLoadOverlay.setText("正在加载周边信息...");
			popLoadOverlay.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);

			getAllFPInfo(this, centerPt.latitude, centerPt.longitude, distance,
					start_id, number);

			// The camera animates to the user's position, while the load that finishes later jumps
			// it there again through setAllOverlay.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(centerPt);
			mBaiduMap.animateMapStatus(u);
		}

	}

	@Override
	protected void onHandler() {
		mMapViewLayout = (FrameLayout) view.findViewById(R.id.mapview_layout);
		mMapViewLayout.addView(mMapView);
		// The location client is started every time this runs. A location is requested only if the
		// client reports it is started.
		startLocClient();
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.requestLocation();
		else
			L.e(getClass(), "locClient is null or not started");
		// Map and marker click handling uses listeners taken from the base activity.
		mBaiduMap.setOnMapClickListener(mOnMapClickListener);
		mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
	}
}
