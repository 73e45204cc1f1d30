// Stand-in for the Baidu map SDK's UiSettings. Compass and zoom gestures belong to the map
// renderer, which is not rebuilt: the settings change nothing.
package com.baidu.mapapi.map;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
