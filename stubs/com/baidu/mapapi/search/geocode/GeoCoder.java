// Stand-in for the Baidu map SDK's GeoCoder. No map service is asked: the one place it knows is the
// location settings' fix and address (city, district, street: see com.baidu.location.BDLocation).
// A reverse geocode answers, on the main looper, with the asked point and that address when the
// point lies within KNOWN_RADIUS metres of the fix, and RESULT_NOT_FOUND otherwise.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
	private static final double KNOWN_RADIUS = 1000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		BDLocation setting = new BDLocation();
		ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.city = setting.getCity();
		address.district = setting.getDistrict();
		address.street = setting.getStreet();
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address);
		if (DistanceUtil.getDistance(option.location,
				new LatLng(setting.getLatitude(), setting.getLongitude())) > KNOWN_RADIUS) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
