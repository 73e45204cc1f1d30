// Stand-in for the Baidu map SDK's MyLocationConfigeration: how the "my location" layer is drawn.
// The stand-in map draws no such layer, so nothing is kept.
package com.baidu.mapapi.map;

public class MyLocationConfigeration {

	public MyLocationConfigeration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
	}

	public enum LocationMode {
	}
}
