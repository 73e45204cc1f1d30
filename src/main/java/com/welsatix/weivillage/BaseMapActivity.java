/*
 * Abstract base for map screens built on the Baidu map and location SDKs. About 100 ms after
 * onCreate, the handler builds the map view and geocoder in initView and then calls the subclass
 * hook onHandler. Once startLocClient has been called, a fix arrives every 5 seconds at
 * MyLocationListenner, which pushes it to the map with the latest compass direction from
 * getDirection and passes it to onLocation. onPause stops the location client and sensor, onResume
 * restarts whichever were created, and onDestroy releases the client, map view and geocoder.
 */
package com.welsatix.weivillage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.welsatix.constdata.C;

public abstract class BaseMapActivity extends BaseHaveFragmentActivity{
    /**
     * Created in code by initView rather than inflated; it is null until the delayed handler runs,
     * which is why the lifecycle methods check it.
     */
    protected MapView mMapView=null;  
    protected BaiduMap mBaiduMap; 
    protected BitmapDescriptor bitmap;
    protected MyLocationConfigeration.LocationMode mCurrentMode;
    
    protected LocationClient mLocClient;
    protected MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Latest sampled orientation, written by the sensor listener and read with each location fix.
     */
    protected float direction;
    protected GeoCoder mSearch = null;
    /**
     * True until the first fix has been passed to onLocation, so subclasses can treat that fix
     * differently.
     */
    protected boolean isFirstLoc = true; // 是否首次定位
    /**
     * Set true by requestLocClick; nothing in this class resets it.
     */
    protected boolean isRequest=false;//是否手动触发请求定位
    protected String myLoction="";
    /**
     * presentPt holds the latest fix; selectPt is never written in this class.
     */
    protected LatLng presentPt,selectPt;
    protected InfoWindow mInfoWindow;
    /**
     * Kept so that getDirection, onPause and onResume unregister or re-register the same listener.
     */
    private SensorEventListener mSensorListener;
    
    protected Handler mHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Any message rebuilds the map through initView before the subclass hook runs.
    		initView();
    		onHandler();
    	}
    };
    
    protected abstract void onHandler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Deferred by 100 ms; the posted runnable calls handleMessage directly on the main thread
    	// instead of sending the message through the queue.
    	mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.handleMessage(new Message());
			}
		}, 100);
	}
    
    /**
     * Each call creates a new MapView, map and GeoCoder and replaces the fields.
     */
    protected void initView(){
    	//定义Maker坐标点  
    	LatLng mGeoPoint = new LatLng(29.578634,106.538487); 
        // The map starts centred on a fixed coordinate at zoom level 18.
        MapStatus mMapStatus = new MapStatus.Builder()
        .target(mGeoPoint)
        .zoom(18)
        .build();
        
        BaiduMapOptions mBaiduMapOptions=new BaiduMapOptions();
        mBaiduMapOptions.compassEnabled(true)
        .mapStatus(mMapStatus)
        .mapType(BaiduMap.MAP_TYPE_NORMAL)
        .scaleControlEnabled(true)
        .zoomControlsEnabled(false)
        .zoomGesturesEnabled(true)
        .compassEnabled(true);
    	mMapView = new MapView(mActivity,mBaiduMapOptions);  
    	mBaiduMap = mMapView.getMap(); 
        
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setTrafficEnabled(true);

        //开启定位图层  
        mBaiduMap.setMyLocationEnabled(true);
    	
    	mSearch = GeoCoder.newInstance();
    	// The marker icon is loaded here, but this class never places it.
    	bitmap=BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    }
    
    /**
     * 加载定位SDK
     */
    protected void startLocClient(){
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // The listener is the field created with the activity, so it exists before the client
        // starts.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps        
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 5000 ms, so the listener runs repeatedly rather than once.
        option.setScanSpan(5000);
        option.setPriority(1);
        
        option.disableCache(false);//不禁用缓存定位   
        option.setAddrType("all");//返回的定位结果包含地址信息    
        mLocClient.setLocOption(option);
        mLocClient.start(); 
    }
    
    /**
     * Needs mBaiduMap from initView; the true argument turns on direction display for the location
     * marker.
     */
    protected void setLocationMode(MyLocationConfigeration.LocationMode mCurrentModes,BitmapDescriptor mCurrentMarkers){
    	// 修改为自定义marker
    	mCurrentMode=mCurrentModes;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfigeration(
        		mCurrentModes, true, mCurrentMarkers));
    }
    
    protected void getDirection(){
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Removing the old listener first keeps a single registration, however often this is
        // called.
        if (mSensorListener != null) sm.unregisterListener(mSensorListener);
        sm.registerListener(mSensorListener = new SensorEventListener() {
			private int mIncrement;
			
        	@Override  
            public void onSensorChanged(SensorEvent event) {  
                // For TYPE_ORIENTATION, values[SensorManager.DATA_X] is the azimuth.
                if (event.sensor.getType()==Sensor.TYPE_ORIENTATION){  
                	float x = event.values[SensorManager.DATA_X]; 
                    // Only every tenth event updates direction: events 1 to 9 only count, and
                    // event 10 stores its azimuth and resets the counter, so direction changes at
                    // a tenth of the sensor rate.
                    mIncrement++;  
                    // 每10次采样更新一次方向
                    if (mIncrement==10){  
                    	direction=x;
                        mIncrement =0;  
                    }  
                }
            }
        	@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
        }, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);  
    }
    
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
    	@Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and leaves isFirstLoc unchanged.
            if (location == null) return;
           // The address is stored only when the SDK supplies one; otherwise myLoction keeps the
           // previous address.
           if(location.getAddrStr()!=null){
            	myLoction=location.getAddrStr(); 
            	 
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(direction)// 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // mBaiduMap must already exist here, so location updates must not start before
            // initView has run.
            mBaiduMap.setMyLocationData(locData);
            
            presentPt=new LatLng(location.getLatitude(), location.getLongitude());
            // isFirstLoc is cleared only after onLocation returns, so the subclass still sees true
            // while handling the first fix.
            onLocation(location);
            isFirstLoc = false;
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
           
        }
    }
    
    protected abstract void onLocation(BDLocation location);
    
    /**
     * 手动请求定位
     */
    public void requestLocClick() {
        // Does nothing until startLocClient has created the client.
        if (mLocClient != null) {
        	mLocClient.requestLocation();
            isRequest=true;
            C.showToast(mActivity, "正在定位……", Toast.LENGTH_SHORT);
        }
    }
    
    protected  BaiduMap.OnMarkerClickListener mOnMarkerClickListener=new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(final Marker maker) {
			showMarker(maker);
			return false;
		}
	};
	
	protected  BaiduMap.OnMapClickListener mOnMapClickListener=new BaiduMap.OnMapClickListener() {
		
		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}
		
		@Override
		public void onMapClick(LatLng point) {
			// A tap on the map closes any info window opened by showMarker.
			mBaiduMap.hideInfoWindow();
		}
	};
    
	@Override
	protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null && mLocClient.isStarted()){
            mLocClient.stop();
            mLocClient = null;
        }
        if(mMapView!=null)
        	mMapView.onDestroy();
        if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
        // Location and sensor updates stop while the screen is hidden; onResume restarts them.
        if (mLocClient != null && mLocClient.isStarted()){
            mLocClient.stop();
        }
        if (mSensorListener != null)
        	((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mSensorListener);
        if(mMapView!=null)
        	mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
        // Only what already exists is restarted: the client after startLocClient and the sensor
        // after getDirection.
        if (mLocClient != null){
            mLocClient.start();
        }
        if (mSensorListener != null){
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.registerListener(mSensorListener, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        }
        if(mMapView!=null)
        	mMapView.onResume();
		super.onResume();
	}
	
	protected void showMarker(Marker marker){
	   	LatLng ll=marker.getPosition();
        InfoWindow.OnInfoWindowClickListener listener = null;  
    	
    	View view = LayoutInflater.from(mActivity).inflate(  
                R.layout.custom_text_view, null);  
    	
    	TextView address=(TextView)view.findViewById(R.id.address);
    	// The marker position is converted to screen coordinates, moved 47 pixels up and converted
    	// back, so the window sits above the marker; since the shift is in pixels, its map
    	// distance depends on the zoom level.
    	Point p =  mBaiduMap.getProjection().toScreenLocation(ll);  
          p.y -=47;  
          LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
          address.setText(marker.getTitle());
        // With a null listener, no click handler is attached to the window.
        mInfoWindow = new InfoWindow(view, llInfo, listener);  
        mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	protected void startNavi(LatLng startPoint,LatLng endPoint){
		NaviPara para = new NaviPara();
		para.startPoint =startPoint;
		para.startName = "从这里开始";
		para.endPoint = endPoint;
		para.endName = "到这里结束";
		 
		try {
		    // Opens navigation in the installed Baidu Maps app; if the SDK throws
		    // BaiduMapAppNotSupportNaviException, a dialog offers getLatestBaiduMapApp instead.
		    BaiduMapNavigation.openBaiduMapNavi(para, mActivity);
		} catch (BaiduMapAppNotSupportNaviException e) {
		    e.printStackTrace();
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		    builder.setTitle("提示");
		    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		        BaiduMapNavigation.getLatestBaiduMapApp(mActivity);
		      }
		    });
		    
		    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		      }
		    });
		    builder.create().show();
		}
	}
}
