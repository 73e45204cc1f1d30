// Stand-in for the Baidu location SDK's BDLocationListener (location results handed to the app).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
