// Stand-in for the Baidu map SDK's BaiduMapNavigation. Navigation is done by a separate map app,
// which this host never has: openBaiduMapNavi always throws BaiduMapAppNotSupportNaviException,
// so callers take their "install the map app" path; getLatestBaiduMapApp finds no store to open
// and does nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("map app not installed");
	}

	public static void getLatestBaiduMapApp(Context context) {
	}
}
