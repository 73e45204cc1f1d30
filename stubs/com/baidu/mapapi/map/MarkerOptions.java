// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Copies position, z-index and title into a new Marker; unlike the Baidu SDK, this stub ignores
 * the icon.
 */
public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private int zIndex;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	Overlay create() {
		Marker marker = new Marker();
		marker.position = position;
		marker.zIndex = zIndex;
		marker.title = title;
		return marker;
	}
}
