/*
 * Lets the user pick a location on a map and returns it to the calling screen. When the first fix
 * or a requested fix arrives, a single marker is placed at the current position. A tap on the map
 * moves that marker and starts an asynchronous reverse geocode. The geocode listener then rewrites
 * the marker title as city, district and street. The confirm button returns the address from the
 * marker title and the selected latitude and longitude as result extras. onHandler attaches the
 * map view, starts location and wires both listeners, but map taps are only registered once the
 * map reports it has loaded.
 */
package com.welsatix.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.hl.util.CommonUtils;
import com.welsatix.weivillage.BaseMapActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.AppManager;

public class MapActivity extends BaseMapActivity implements View.OnClickListener {

	private Button requestLocButton = null;
	private Button map_comit_btn;
	private Button back_map_btn;
	private FrameLayout mMapViewLayout;
	private Marker mMarkerB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view_layout);
		requestLocButton = (Button) findViewById(R.id.mylocation);
		map_comit_btn = (Button) findViewById(R.id.map_comit_btn);
		back_map_btn = (Button) findViewById(R.id.back_map_btn);
		requestLocButton.setOnClickListener(this);
		map_comit_btn.setOnClickListener(this);
		back_map_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped, and the three buttons are told apart by view reference.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v == map_comit_btn) {
				Intent data = new Intent();
				// The address is the marker title with its "地址:" prefix removed. If a geocode is
				// still pending, the returned address is "正在获取..." instead.
				if (mMarkerB != null)
					data.putExtra("strAddr", mMarkerB.getTitle().replace("地址:", ""));

				// The coordinates are only added when a point has been selected. RESULT_OK is sent
				// either way, so the caller may get an intent without lat and lng.
				if (selectPt != null) {
					data.putExtra("lat", selectPt.latitude);
					data.putExtra("lng", selectPt.longitude);

					L.e(getClass(),
							"1选择的地理位置----》" + selectPt.latitude + selectPt.longitude);
				}
				setResult(RESULT_OK, data);
				AppManager.getAppManager().finishActivity();

			} else if (v == requestLocButton) {
				requestLocClick();

			} else if (v == back_map_btn) {
				AppManager.getAppManager().finishActivity();
			}
		}
	}

	@Override
	protected void onLocation(final BDLocation bdLocation) {
		// Only the first fix or an explicitly requested one moves the marker. Clearing isRequest
		// makes later fixes leave the user's chosen point alone until another request sets it
		// again.
		if (isRequest || isFirstLoc) {
			selectPt = presentPt;
			isRequest = false;

			// The marker is created once with zIndex 5 and reused after that, so the map never
			// holds more than one.
			if (mMarkerB == null) {
				OverlayOptions ooB = new MarkerOptions().position(selectPt)
						.icon(bitmap).zIndex(5).title("地址:" + myLoction);
				mMarkerB = (Marker) (mBaiduMap.addOverlay(ooB));
			} else {
				// 其他情况，则直接更新数据
				mMarkerB.setPosition(selectPt);
				mMarkerB.setTitle("地址:" + myLoction);
			}

			showMarker(mMarkerB);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(presentPt);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	protected void onHandler() {
		mMapViewLayout = (FrameLayout) findViewById(R.id.mapview_layout);
		mMapViewLayout.addView(mMapView);
		// The location client is started only if it does not exist yet. A location is requested
		// only when the client reports it is started; otherwise the state is just logged.
		if (mLocClient == null)
			startLocClient();
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.requestLocation();
		else
			L.e(getClass(), "locClient is null or not started");

		mSearch.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
		// The click listener is deferred until the map has loaded, so taps before that are not
		// handled.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				mBaiduMap.setOnMapClickListener(listener);
			}

		});
	}

	// 点击获取点击的位置
	protected BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}

		@Override
		public void onMapClick(LatLng point) {
			// Taps are ignored until onLocation has created the marker.
			if (point != null && mMarkerB != null) {

				selectPt = point;
				L.e(getClass(), "选择的地理位置----》" + point.toString());
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(point));
				// The title shows "正在获取..." as a placeholder until the reverse-geocode callback
				// replaces it.
				mMarkerB.setTitle("正在获取...");
				mMarkerB.setPosition(point);
				showMarker(mMarkerB);

			}
		}
	};

	protected OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// On a null or failed result, the marker stays at the tapped point and keeps its
			// placeholder title.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				C.showToast(mActivity, "抱歉，未能找到结果",
						Toast.LENGTH_LONG);
				return;
			}
			// City, district and street are joined with no separators. The map is then re-centred
			// on the location the geocoder returned.
			mMarkerB.setTitle("地址:" + result.getAddressDetail().city
					+ result.getAddressDetail().district + result.getAddressDetail().street);
			showMarker(mMarkerB);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(result
					.getLocation());
			mBaiduMap.animateMapStatus(u);
		}
	};

}
