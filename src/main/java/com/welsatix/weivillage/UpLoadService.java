/*
 * Finds the device's location and reports it to the server, then decides whether the user's
 * district is an open area. onCreate starts the Baidu location client and a background thread.
 * Each location callback copies the coordinates, address, city and district onto the application;
 * once a fix has nonzero coordinates and a district, gspState is set. The thread sets dbState.
 * Whichever side calls upLoadPos second finds both flags true. It then runs initData, which
 * uploads the location, queries the local AreaCity table, and stops the service.
 */
package com.welsatix.weivillage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.database.DataHelper;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AreaCity;
import com.zvezda.android.utils.BaseUtils;

import java.sql.SQLException;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Description: 用户位置信息上传
 */
public class UpLoadService extends Service {
    /**
     * The location fields are written onto this shared application object rather than kept in the
     * service.
     */
    private CommerceApplication application;
    /**
     * 定位客户端
     */
    private LocationClient locationClient = null;
    /**
     * Both Baidu callbacks funnel into getGps, so POI and plain location results are handled
     * alike.
     */
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceivePoi(BDLocation location) {
            getGps(location);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            getGps(location);
        }

        private void getGps(BDLocation location) {
            if (location != null) {
                application.latitude = location.getLatitude();
                application.longitude = location.getLongitude();
                application.position = location.getAddrStr();
                application.city = location.getCity();
                application.districtName = location.getDistrict();
                /*
                 * 获取到经纬度关闭定位
                 */
                L.e(getClass(), "当前位置经纬度---->" + location.getCity() + location.getLatitude() + location.getLongitude());
                // A fix counts only if both coordinates are nonzero and a district name is
                // present; a fix with latitude 0.0 is stored but does not trigger the upload.
                if (application.latitude != 0.0 && application.longitude != 0.0 && application.districtName != null) {
                    // Set before upLoadPos is called, because upLoadPos checks this flag.
                    gspState = true;
                    closeGps();
                    upLoadPos();
                }
                /* 十分钟后关闭GPS */
                if ((System.currentTimeMillis() - statTime) / 1000 >= 600) {
                    // Ten minutes is measured from onCreate: elapsed ms / 1000 >= 600. The check
                    // only runs when a non-null location arrives, so it cannot fire once the
                    // client has stopped delivering.
                    statTime = 0;
                    closeGps();
                    L.e(getClass(), "超过十分钟关闭GPS----->");
                }
            }
        }
    };
    /**
     * Set to true by the background thread started in onCreate; it is one of the two conditions
     * upLoadPos needs.
     */
    private boolean dbState = false;

    /**
     * 关闭GPS
     */
    private void closeGps() {
        L.e(getClass(), "关闭GPS----->");
        if (locationClient != null) {
            locationClient.stop();
            // Nulling the client makes repeat calls do nothing; closeGps runs after a good fix,
            // after the timeout and again in onDestroy.
            locationClient = null;
        }
    }

    /**
     * Becomes true only after a usable fix, in getGps.
     */
    private boolean gspState = false;

    /**
     * 打开GPS
     *
     * @param context
     */
    private void openGps(Context context) {
        // The listener is registered and the options are set before start() and requestLocation(),
        // so the first result reaches getGps with these settings.
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(bdLocationListener); // 注册监听函数
        setLocationOption();
        locationClient.start();
        locationClient.requestLocation();
        L.e(getClass(), "------->打开GPS");
    }

    private void setLocationOption() {
        /* 设置定位参数 */
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.baidu.location.service_v2.9");
        // With a 5000 ms span the client keeps delivering fixes until closeGps stops it, which
        // lets a later fix succeed when an earlier one lacked a district.
        option.setScanSpan(5 * 1000); // 设置发起定位请求的间隔时间为5000ms
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        option.setPriority(1);
        option.setPoiNumber(10);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    /**
     * Start time of the location session in milliseconds, used by the ten-minute cut-off.
     */
    private long statTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        application = (CommerceApplication) getApplication();
        L.e(getClass(), "启动服务---->");
        statTime = System.currentTimeMillis();
        dbState = false;
        gspState = false;
        openGps(this);
        // The thread only raises dbState and tries the upload. If the fix arrived first, this call
        // performs the upload; otherwise the later fix in getGps does.
        new Thread() {
            @Override
            public void run() {
                dbState = true;
                upLoadPos();
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and clears both flags, so a new start of the service begins from
        // scratch.
        closeGps();
        dbState = false;
        gspState = false;
        L.e(getClass(), "关闭服务---->");
    }

    /**
     * Created on the first call to openDataHelper and reused after that.
     */
    private DataHelper databaseHelper = null;
    private DatabaseConnection databaseConnection = null;

    /**
     * Called only from upLoadPos once both flags are true, so districtName is non-null here.
     */
    private void initData() {
        openDataHelper();
        try {
            Dao<AreaCity, Integer> areaCityDao = databaseHelper.getDao(AreaCity.class);
            TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), AreaCity.class);
            // Drops the district name's last character before matching, so a 3-character name is
            // searched by its first 2. An empty name throws here and is caught by the catch below.
            String tempName = application.districtName.substring(0, application.districtName.length() - 1);
            L.e(getClass(), "当前区域------------->" + tempName);
            if (BaseUtils.IsNotEmpty(tempName)) {
                String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                // uid and cid fall back to "0" when there is no logged-in user or no default city.
                String uid = "" + (application.userInfo != null ? application.userInfo.uid : 0);
                String cid = "" + (application.defaultAreaCity != null ? application.defaultAreaCity.city_id : 0);
                // The upload uses the default city from before the lookup below, because the
                // lookup runs afterwards.
                ConnectManager.getInstance().uploadUserLocation(uid, "" + application.latitude, "" + application.longitude, "" + application.position, cid, imei, ajaxCallBack);
            }

            // Substring match on the shortened name; only the first row returned is used.
            List<AreaCity> list = areaCityDao.queryBuilder().where().like("name", "%" + tempName + "%").query();
            // The area counts as open only if a row matched, its domain is not empty and
            // is_open_app is 1.
            if (null != list && list.size() > 0 && BaseUtils.IsNotEmpty(list.get(0).domain) && list.get(0).is_open_app == 1) {
                C.isOpenArea = true;
                application.gpsAreaCity = list.get(0);
                application.defaultAreaCity = list.get(0);
                if (null != C.softwareSP && null != application.gpsAreaCity) {
                    // Persists the matched city id so it is still the default after a restart.
                    C.softwareSP.setValue("DEFAULT_CITY_ID", application.gpsAreaCity.city_id);
                }
                L.e(getClass(), "当前位置已经开放微村------------->");
            } else {
                C.isOpenArea = false;
                // For an area that is not open, a bare AreaCity carrying the full district name is
                // stored; defaultAreaCity is left as it was.
                AreaCity areaCity = new AreaCity();
                areaCity.name = application.districtName;
                application.gpsAreaCity = areaCity;
                L.e(getClass(), "当前位置还没有开放微村------------->");
            }
        } catch (Exception e) {
            L.e(getClass(), "获取GPS信息数据异常------------->" + e.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is used by starting it, not by binding.
        return null;
    }

    /**
     * 初始化数据库
     */
    private void openDataHelper() {
        // Creates the helper and its read-write connection only once; an SQLException is logged,
        // and initData then fails inside its own try block.
        if (null == databaseHelper) {
            try {
                databaseHelper = new DataHelper(this);
                databaseConnection = databaseHelper.getConnectionSource().getReadWriteConnection();
            } catch (SQLException e) {
                L.e(getClass(), "初始化城市数据异常---->" + e.toString());
            }
        }
    }

    /**
     * 上传用户信息（需GPS定位与数据库都就绪）
     */
    private void upLoadPos() {
        // Both the database-side flag and a usable fix are required; the first of the two calls
        // returns without doing anything.
        if (dbState && gspState) {
            try {
                // 初始化城市数据
                initData();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UpLoadService.class);
                // The service stops itself after a single upload, which leads to onDestroy and
                // closeGps.
                stopService(intent);
            } catch (Exception e) {
                L.e(getClass(), "上传用户信息异常---->" + e.toString());
            }
        }
    }

    /**
     * The upload result is only logged; nothing depends on whether it succeeded.
     */
    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            L.e(this.getClass(), "上传用户信息------------->" + t);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            L.e(this.getClass(), "上传用户信息------------->" + strMsg);
        }
    };

}
