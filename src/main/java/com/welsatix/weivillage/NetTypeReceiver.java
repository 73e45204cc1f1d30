/*
 * Follows connectivity broadcasts and sets whether MainActivity's image loader may show images on
 * slower networks. Network type 1 always turns it on, types 2 and 3 use the C.downLoadImage
 * setting, and any other type changes nothing. A single static receiver is registered by
 * openNetTypeReceiver and unregistered by closeNetTypeReceiver. The isReceiver flag makes a close
 * without a matching open do nothing.
 */
package com.welsatix.weivillage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.welsatix.constdata.C;
import com.zvezda.android.utils.BaseUtils;

public class NetTypeReceiver extends BroadcastReceiver {
	
	private static NetTypeReceiver netTypeReceiver = new NetTypeReceiver();
	private static boolean isReceiver = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int NET_TYPE = BaseUtils.getAPNType(context);
		try {
			if (NET_TYPE == 1) {
				if (MainActivity.instance != null
						&& MainActivity.instance.finalBitmap != null) {
					// The MainActivity and finalBitmap null checks keep broadcasts that arrive
					// before the main screen exists from doing anything.
					MainActivity.instance.finalBitmap.configShowOn2G3G(true);
				}
			} else if (NET_TYPE == 2 || NET_TYPE == 3) {
				if (MainActivity.instance != null
						&& MainActivity.instance.finalBitmap != null) {
					MainActivity.instance.finalBitmap.configShowOn2G3G(C.downLoadImage);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public static void openNetTypeReceiver(Context context){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.setPriority(1000);
		// Recreates the receiver because closeNetTypeReceiver sets it to null.
		if (netTypeReceiver == null) netTypeReceiver = new NetTypeReceiver();
		context.registerReceiver(netTypeReceiver, intentFilter);
		isReceiver = true;
	}
	
	public static void closeNetTypeReceiver(Context context){
		if (isReceiver) {
			isReceiver = false;
			if (netTypeReceiver != null) {
				context.unregisterReceiver(netTypeReceiver);
				// Dropping the reference makes the next open create and register a fresh receiver.
				netTypeReceiver = null;
			}
		}
	}
	
}
