/*
 * Shows a map for one convenience entry, whose destination a caller sets with setEndPoint before
 * starting the screen, since onCreate and onHandler read the static fields. The overridden
 * onHandler attaches the map view, puts a titled marker on the destination, centres the map there
 * and starts location. The navigate button needs both the destination and the current position
 * presentPt; without a position it only requests one.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welsatix.constdata.C;
import com.zvezda.android.utils.AppManager;

/**
 * 便民信息位置地图：标出信息所在位置，定位当前位置后可导航过去
 */
public class ConvenienceDetailLocationMapView extends BaseMapActivity implements View.OnClickListener {

	/**
	 * Static, so the values set before the screen starts reach the new instance; they persist
	 * until the next setEndPoint, so an opening without that call shows the previous destination.
	 */
	private static LatLng endPoint = null;
	private static String company = "";
	private static String address = "";

	/**
	 * 打开页面前设置目的地
	 */
	public static void setEndPoint(LatLng endPoint, String company, String address) {
		ConvenienceDetailLocationMapView.endPoint = endPoint;
		ConvenienceDetailLocationMapView.company = company;
		ConvenienceDetailLocationMapView.address = address;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convenience_detail_map_view_layout);
		((TextView) findViewById(R.id.map_title)).setText(dealNull(company));
		findViewById(R.id.back_map_btn).setOnClickListener(this);
		findViewById(R.id.mylocation).setOnClickListener(this);
		findViewById(R.id.map_comit_btn).setOnClickListener(this);
	}

	@Override
	protected void onHandler() {
		((FrameLayout) findViewById(R.id.mapview_layout)).addView(mMapView);
		if (endPoint != null) {
			mBaiduMap.addOverlay(new MarkerOptions().position(endPoint).icon(bitmap)
					.title("名称:" + dealNull(company) + "\n地址:" + dealNull(address)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(endPoint));
			mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
		} else {
			C.showToast(mActivity, "没有提供准确地理位置!", Toast.LENGTH_SHORT);
		}
		startLocClient();
	}

	@Override
	protected void onLocation(BDLocation location) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_map_btn:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.mylocation:
			requestLocClick();
			break;
		case R.id.map_comit_btn:
			// 从当前位置导航到目的地
			if (endPoint == null) {
				C.showToast(mActivity, "没有提供准确地理位置!", Toast.LENGTH_SHORT);
			} else if (presentPt == null) {
				// With no position yet, this tap only requests one; a later tap, once presentPt is
				// set, starts navigation.
				requestLocClick();
			} else {
				startNavi(presentPt, endPoint);
			}
			break;
		}
	}
}
