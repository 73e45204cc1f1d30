/*
 * Starts the SDK's payment Activity for a result and passes five positional strings as named
 * extras: partner id, seller id, order id, signing key and member id, in that order. Fewer than
 * five arguments throw ArrayIndexOutOfBoundsException before anything starts.
 */
package com.dorrafen.micropay.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 宿主调用的支付入口
 */
public final class YiJiPayPlugin {

	/**
	 * 打开支付页面，结果由宿主的onActivityResult收到（ApiConstants的结果码）
	 *
	 * @param params 合作者身份、卖家编号、订单号、签名密钥、买家编号
	 */
	public static void startPay(Activity activity, int requestCode, String... params) {
		Intent intent = new Intent(activity, YijiPayActivity.class);
		intent.putExtra("kYjParamPartnerID", params[0]);
		intent.putExtra("kYjParamSellerID", params[1]);
		intent.putExtra("kYjParamOrderID", params[2]);
		intent.putExtra("kYjParamSignKey", params[3]);
		intent.putExtra("kYjParamMemberID", params[4]);
		activity.startActivityForResult(intent, requestCode);
	}
}
