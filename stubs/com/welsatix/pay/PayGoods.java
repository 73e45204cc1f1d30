// Stand-in for the Alipay payment helper (com.welsatix.pay.PayGoods over the Alipay SDK). This is
// billing: no payment service is reached and every payment answers unpaid, shown as the toast
// "支付失败".
package com.welsatix.pay;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class PayGoods {
	private final Context context;

	private PayGoods(Context context) {
		this.context = context;
	}

	public static PayGoods getInstance(Context context) {
		return new PayGoods(context);
	}

	public void payGoodsDataList(ArrayList<?> dataList, String orderId) {
		Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
	}
}
