// Stand-in for the Baidu location SDK's BDLocation: one location fix. No device is asked: the fix
// is read from Java system properties (the same ones the geocoder stand-in answers from):
//   stub.location.latitude   (default 29.7183)    stub.location.longitude (default 106.6310)
//   stub.location.city       (default 重庆市)      stub.location.district  (default 渝北区)
//   stub.location.street     (default 双龙大道)
// The address is city + district + street.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;
	private final String street;

	/** The configured fix (the geocoder stand-in reads its answer from it too). */
	public BDLocation() {
		latitude = Double.parseDouble(System.getProperty("stub.location.latitude", "29.7183"));
		longitude = Double.parseDouble(System.getProperty("stub.location.longitude", "106.6310"));
		city = System.getProperty("stub.location.city", "重庆市");
		district = System.getProperty("stub.location.district", "渝北区");
		street = System.getProperty("stub.location.street", "双龙大道");
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres; a configured fix is taken as exact. */
	public float getRadius() {
		return 0f;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return city + district + street;
	}
}
