// Stand-in for the Baidu map SDK's GeoCoder. No map service is asked: a reverse geocode answers,
// on the main looper, with the asked point and the address of the location settings (city,
// district, street: see com.baidu.location.BDLocation), whatever the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

public class GeoCoder {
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
