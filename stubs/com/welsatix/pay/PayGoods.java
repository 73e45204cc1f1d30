// Stand-in for the Alipay payment helper (com.welsatix.pay.PayGoods over the Alipay SDK). This is
// billing: no payment service is reached and every payment answers unpaid, shown as the toast
// "支付失败". Only a test's own call to setPaidForTest(true) makes it answer paid ("支付成功").
package com.welsatix.pay;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class PayGoods {
	private static boolean paid = false;
	private final Context context;

	private PayGoods(Context context) {
		this.context = context;
	}

	public static PayGoods getInstance(Context context) {
		return new PayGoods(context);
	}

	/** For tests only: makes the following payments answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public void payGoodsDataList(ArrayList<?> dataList, String orderId) {
		Toast.makeText(context, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
	}
}
