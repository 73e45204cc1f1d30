/*
 * Shows where the business held in the static business field is, as a marker on a Baidu map
 * centered on it. The base class provides mMapView, mBaiduMap, the marker bitmap and
 * mOnMarkerClickListener; onHandler attaches the map view to the layout, reads the coordinates and
 * places the marker. The caller must set business before starting this screen.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welsatix.hl.ui.widget.PopLoadOverlay;
import com.welsatix.table.Business;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

public class BusinessPartMapActivity extends BaseMapActivity implements View.OnClickListener {
	public PopLoadOverlay popLoadOverlay;
	private View view;
	private TextView local_txt;
	protected FrameLayout mMapViewLayout;

	public boolean isFirstLoc = true;// 是否首次定位
	public boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Set by the caller before this screen opens; when null, only the "no exact location" text is
	 * shown.
	 */
	public static Business business;

	private TextView business_part_map_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(
				R.layout.business_part_map_view, null);
		setContentView(view);
		init();
	}

	protected void init() {
		local_txt = (TextView) findViewById(R.id.local_txt);
		business_part_map_back = (TextView) findViewById(R.id.business_part_map_back);
		business_part_map_back.setOnClickListener(this);

		local_txt.setText("获取商家位置...");
	}

	private LatLng mGeoPoint = null;

	/**
	 * Device location updates are ignored; the map shows only the business position.
	 */
	@Override
	protected void onLocation(BDLocation location) {

	}

	@Override
	protected void onHandler() {

		mMapViewLayout = (FrameLayout) findViewById(R.id.mapview_layout);
		mMapViewLayout.addView(mMapView);
		
		// Both coordinates must be non-empty strings; for example "39.9" and "116.4" give
		// LatLng(39.9, 116.4), while a non-numeric value makes parseDouble throw
		// NumberFormatException.
		if(business != null && BaseUtils.IsNotEmpty(business.lat)&& BaseUtils.IsNotEmpty(business.lng)){
			mGeoPoint = new LatLng(Double.parseDouble(business.lat), Double.parseDouble(business.lng));
			local_txt.setText(business.company_name+" "+business.address);
		}else{
			local_txt.setText("该商家没有提供准确地理位置!");
		}
        // 有当前的地址
        if (mGeoPoint != null) {
        	// 设置marker图标
			OverlayOptions option = new MarkerOptions()
					.position(mGeoPoint).icon(bitmap).title("名称:"+business.company_name+"\n地址:"+business.address);
			// 在地图上加上这个标记
			mBaiduMap.addOverlay(option);
			// Centers the map on the marker.
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLng(mGeoPoint);
			mBaiduMap.setMapStatus(u);
			
			// 设置监听
			mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_part_map_back:
			// 返回
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}
}
