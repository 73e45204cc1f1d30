/*
 * Shows a Baidu map centred on a fixed coordinate and plots a marker for each entry in dataList.
 * dataList is pushed in by setDataList and must be set before a location fix arrives. A
 * LocationClient started in initView reports a fix every 5000 ms to MyLocationListenner. Only the
 * first fix, or one asked for with the location button, shows a loading popup and redraws the
 * markers through showPoiOverlay and setAllOverlay. Tapping a marker opens an info window just
 * above it. The lifecycle methods stop and restart the client.
 */
package com.welsatix.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.welsatix.hl.bean.OverlayBean;
import com.welsatix.hl.ui.widget.PopLoadOverlay;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentConVenienceMap extends BaseFragment implements View.OnClickListener {
	
	private View view;
	private Button my_location;
	private ArrayList<ConvenienceInforamtion> dataList;

	public void setDataList(ArrayList<ConvenienceInforamtion> dataList) {
		this.dataList = dataList;
	}

	MapView mMapView = null; 
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	private BitmapDescriptor bitmap;
	
	private InfoWindow mInfoWindow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.convenience_map_layout_fragment, null);
		initView();

		return view;
	}

	private void initView() {
		// 定位
		my_location = (Button) view.findViewById(R.id.mylocation);
		// 初始化地图
		mMapView = (MapView) view.findViewById(R.id.mapview);
		// Initial camera target; the map animates here at zoom 18 before any fix is received.
		LatLng mGeoPoint = new LatLng(29.578634,106.538487);
		
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(1);
		//开启交通图
		mBaiduMap.setTrafficEnabled( true );
        MapStatus mMapStatus = new MapStatus.Builder().target(mGeoPoint) .zoom(18).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(u);
        
        
        // One shared icon, reused by every marker that setAllOverlay adds.
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        
		//实例化UI设置类
		mUiSettings = mBaiduMap.getUiSettings();
		//指南针
		mUiSettings.setCompassEnabled(true);
		//打开手势操作
		mUiSettings.setZoomGesturesEnabled(true);
		
		//绑定定位按钮点击
		my_location.setOnClickListener(this);

		// 定位
		mLocClient = new LocationClient(mActivity);
		// myListener is an instance field, so it is already built when this line runs.
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fixes repeat every 5000 ms, but onReceiveLocation redraws markers only when isFirstLoc
		// or isRequest is set.
		option.setScanSpan(5000); // 设置定位间隔(毫秒)
		option.setPriority(1); // 设置定位模式
		option.disableCache(false);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		mLocClient.setLocOption(option);
		mLocClient.start();
		// mLocClient was just assigned, so this branch turns only on whether start() left the
		// client running.
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.requestLocation();
		else
			Log.d("TAG", "locClient is null or not started");
		
		mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
	}
	
	protected BaiduMap.OnMarkerClickListener mOnMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		
		@Override
		public boolean onMarkerClick(Marker marker) {
			showMarker(marker);
			return false;
		}
	};

	/**
	 * Anchors the info window above the marker rather than on it. The marker position is projected
	 * to screen pixels, lifted 47 pixels (screen y grows downward), and projected back to a
	 * LatLng. The window shows custom_text_view; clicking it copies the marker title, such as
	 * "名称:...\n地址:..." from setAllOverlay, into the address text and then hides the window.
	 */
	protected void showMarker(final Marker mMarker) {
		final LatLng ll = mMarker.getPosition();
		
		View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_text_view, null);
		final TextView address = (TextView) view.findViewById(R.id.address);
		
		
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		// Example: a marker drawn at screen (300, 500) gets its window anchored at (300, 453).
		p.y -= 47;
				
		LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick() {
				address.setText(mMarker.getTitle());
				// Each window click keeps the marker at its original position.
				LatLng llNew = new LatLng( ll.latitude ,  ll.longitude );
				mMarker.setPosition(llNew);
				mBaiduMap.hideInfoWindow();

			}
		};
		
		mInfoWindow = new InfoWindow(view, llInfo, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	public PopLoadOverlay popLoadOverlay;

	/**
	 * Builds one OverlayBean for each entry whose lat and lng are both non-empty; others are
	 * skipped. If no point is left, or dataList is null, nothing is drawn and only the loading
	 * popup is closed. parseDouble throws NumberFormatException on non-numeric text, and nothing
	 * in this method catches it.
	 */
	private void showPoiOverlay() {
		if(dataList != null){
			List<OverlayBean> pointList = new ArrayList<OverlayBean>();
			
			for (ConvenienceInforamtion conBean : dataList) {
				if (BaseUtils.IsNotEmpty(conBean.lat) && BaseUtils.IsNotEmpty(conBean.lng)) {
					OverlayBean bean = new OverlayBean();
					double lat = Double.parseDouble(conBean.lat);
					double lng = Double.parseDouble(conBean.lng);
					LatLng point = new LatLng(lat, lng);
					bean.setPoint(point);
					bean.setCompany(conBean.company);
					bean.setAddress(conBean.address);
					pointList.add(bean);
				}
			}
			Log.e("tag", pointList.size()+"");
			if(pointList != null && pointList.size() >0){
				setAllOverlay(pointList);
			}else if(popLoadOverlay != null){
				popLoadOverlay.dismiss();
			}
		}else if(popLoadOverlay != null){
			popLoadOverlay.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylocation:
			requestLocClick();
			break;
		default:break;
		}

	}

	/**
	 * Sets isRequest so that the next fix redraws the markers even after the first fix has passed.
	 * After onDestroy nulls the client, this method does nothing.
	 */
	private void requestLocClick() {
		if (mLocClient != null) {
			isRequest = true;
			mLocClient.requestLocation();
		}
	}

	private LocationClient mLocClient;
	public String myLoction;
	public LatLng presentPt;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		
		@Override 
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if(location.getAddrStr() != null){
				myLoction = location.getAddrStr();
				}
				presentPt = new LatLng(location.getLatitude(),
						location.getLongitude());
				if (isFirstLoc || isRequest) {
					isRequest = false;
					popLoadOverlay = new PopLoadOverlay(mActivity);
					popLoadOverlay.setText("正在获取...");
					// The popup is anchored to the fragment's root view, 150 pixels up from the
					// bottom edge, and is dismissed by setAllOverlay or showPoiOverlay.
					popLoadOverlay.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
					showPoiOverlay();
				}
				isFirstLoc = false;
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	  
	public boolean isFirstLoc =true;// 是否首次定位
	public boolean isRequest = false;// 是否手动触发请求定位 

	/**
	 * clear() removes every overlay already on the map, so each call replaces the earlier markers
	 * instead of stacking on them. The title set here is the text that showMarker's window click
	 * displays.
	 */
	public void setAllOverlay(List<OverlayBean> listGeoPoints){
		mBaiduMap.clear();
		for (int i = 0; i < listGeoPoints.size(); i++) {
			mBaiduMap
			.addOverlay(new MarkerOptions().position(listGeoPoints.get(i).getPoint()).icon(bitmap)
					.zIndex(5).title("名称:"+listGeoPoints.get(i).getCompany()+"\n地址:"+listGeoPoints.get(i).getAddress()));
		}

		if(popLoadOverlay != null){
		popLoadOverlay.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null) {
			// Nulling the field makes onResume and requestLocClick skip the client after
			// destruction.
			mLocClient.stop(); 
			mLocClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Stops periodic fixes while the fragment is not visible; onResume restarts the client
		// only if it still exists and is stopped.
		if (mLocClient != null && (mLocClient.isStarted())) {
			mLocClient.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mLocClient != null && !(mLocClient.isStarted())) {
			mLocClient.start();
		}
		super.onResume();
	}
}
