/*
 * Shows the order-confirmation screen: goods handed in through the static setters are listed and
 * totalled, a delivery address is taken from an existing order or fetched from the server, and the
 * pay button runs a chain of requests. The chain is getUpdateOrder, then isOrderPay, then pay(),
 * which either hands the goods to PayGoods or fetches a trade number and starts YiJiPayPlugin.
 * Delivery type, payment type and address are public static fields, and onResume re-reads them
 * each time the screen returns to the front. One loading dialog is opened at the start of the
 * chain and closed by whichever step ends it.
 */
package com.welsatix.weivillage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.ShoppingOrderItemView;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.pay.PayGoods;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Goods;
import com.welsatix.table.OrderDetail;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.table.YJFKey;
import com.dorrafen.micropay.sdk.YiJiPayPlugin;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 确认订单
 */
public class ShoppingOrderCheckActivity extends BaseActivity {
	private TextView main_title_view = null;
	private ImageView main_header_left_view = null;
	// 选择
	private TextView shopping_order_check_select_receiver_info = null;
	private TextView shopping_order_check_receiver_info = null;
	private TextView shopping_order_check_select_payment_type = null;
	private TextView shopping_order_check_select_delivery_type = null;
	// 确认支付
	private TextView shopping_order_check_ensure_payment_price = null;
	private Button shopping_order_check_ensure_payment = null;
	// 留言
	private EditText shopping_order_check_leave_message = null;

	private ListView shoppingCarListView = null;
	private ShoppingOrderListAdapter shoppingOrderListAdapter = null;
	/**
	 * Static so it can be filled before the activity exists; initOrderCheckData reads it in
	 * onCreate and pay() reads it again to build the payment.
	 */
	private static ArrayList<Goods> dataList = null;
	/**
	 * Non-null means the screen was opened for an existing order; it decides where the address and
	 * the order_id come from.
	 */
	private static OrderDetail orderDetail = null;
	protected LoadDataDialog dialog;// 加载对话框
	/**
	 * Delivery code sent to getUpdateOrder; setPayType maps 1 to 4 to labels, default 3.
	 */
	public static int DELIVERY_TYPE = 3;
	/**
	 * 0 selects the PayGoods branch in pay(), 1 the trade-number branch; other values do nothing.
	 */
	public static int PAYMENT_TYPE = 0;
	private MyOnclick myOnclick = null;
	/**
	 * Built by adding in initOrderCheckData, so it is only right if that runs once per instance,
	 * as onCreate does.
	 */
	private float totalPrice = 0;
	/**
	 * Its id goes to the server on submit; while it is null, the pay button stops with a toast.
	 */
	public static ReceiptAdress mReceiptAdress = null;
	public String order_id = "";
	public static ShoppingOrderCheckActivity instance = null;
	/**
	 * Equals the literal 100 passed to YiJiPayPlugin.startPay, so the plugin's result reaches the
	 * switch in onActivityResult.
	 */
	private static final int REQUEST_CODE_PAY = 100;
	/**
	 * Captured when the pay button is pressed and reused by every later callback in the chain, so
	 * they all send the same login code.
	 */
	public String verify_code = "", msg = "";

	/**
	 * 跳转过来时 -> 添加订单时 -> 获取购物车列表数据
	 * 
	 * @param data
	 *            购物车数据
	 */
	public static void addShoppingOrderGoodsCheck(final ArrayList<Goods> data) {
		dataList = data;
	}

	/**
	 * Wraps the order's single product in a one-element list so the rest of the screen treats it
	 * like cart goods; a null argument throws NullPointerException at getProduct_detail.
	 */
	public static void addShoppingOrderInfo(final OrderDetail data) {
		orderDetail = data;
		dataList = new ArrayList<Goods>();
		dataList.add(orderDetail.getProduct_detail());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shopping_order_check_view);
		this.initWidget();
		// 初始化信息
		this.initOrderCheckData();
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, so labels and address reflect the static fields as
		// they are now.
		setPayType();
		if (mReceiptAdress != null) {
			shopping_order_check_receiver_info.setText(mReceiptAdress.realname + "\n" + mReceiptAdress.address);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static order means a later launch from the cart is not taken for an
		// existing order, since initWidget checks it for null.
		if (orderDetail != null) {
			orderDetail = null;
		}
	}

	private void initWidget() {
		// header
		main_header_left_view = (ImageView) this.findViewById(R.id.main_header_left_view);
		main_title_view = (TextView) this.findViewById(R.id.main_title_view);
		// other
		shopping_order_check_select_receiver_info = (TextView) this.findViewById(R.id.shopping_order_check_select_receiver_info);
		shopping_order_check_receiver_info = (TextView) this.findViewById(R.id.shopping_order_check_receiver_info);
		shopping_order_check_select_payment_type = (TextView) this.findViewById(R.id.shopping_order_check_select_payment_type);
		shopping_order_check_select_delivery_type = (TextView) this.findViewById(R.id.shopping_order_check_select_delivery_type);
		// 应付金额
		shopping_order_check_ensure_payment_price = (TextView) this.findViewById(R.id.shopping_order_check_ensure_payment_price);
		// 留言
		shopping_order_check_leave_message = (EditText) this.findViewById(R.id.shopping_order_check_leave_message);
		// 确认支付
		shopping_order_check_ensure_payment = (Button) this.findViewById(R.id.shopping_order_check_ensure_payment);
		// listview
		shoppingCarListView = (ListView) this.findViewById(R.id.shoppingOrderListView);
		// 添加点击事件
		myOnclick = new MyOnclick();
		main_header_left_view.setOnClickListener(myOnclick);
		shopping_order_check_ensure_payment.setOnClickListener(myOnclick);
		shopping_order_check_select_receiver_info.setOnClickListener(myOnclick);
		shopping_order_check_select_payment_type.setOnClickListener(myOnclick);
		shopping_order_check_select_delivery_type.setOnClickListener(myOnclick);
		// 初始化默认收货地址
		if (orderDetail == null) {
			mReceiptAdress = getDefaultAddressInfo();
			if (mReceiptAdress != null)
				shopping_order_check_receiver_info.setText(mReceiptAdress.realname + "\n" + mReceiptAdress.address);
			else {
				String verify_code = BaseActivity.getVerify_code(ShoppingOrderCheckActivity.this);
				if ("".equals(verify_code)) {
					C.showToast(ShoppingOrderCheckActivity.this, "请先登录", 3000);
					return;
				}
				// Asynchronous: ajaxCallBack shows progress text and later fills mReceiptAdress
				// from the reply.
				ConnectManager.getInstance().getDefaultReceiviingAddress(verify_code, ajaxCallBack);
			}
		} else {
			mReceiptAdress = orderDetail.getReceipt_info();
		}
	}

	private void setPayType() {
		// 设置配送方式 1上门取货 2平邮 3普通快递 4EMS快递
		String delivery_type = "", pay_type = "";
		// A code outside 1 to 4 leaves the label empty; the same holds for payment codes other
		// than 0 and 1.
		switch (DELIVERY_TYPE) {
		case 1:
			delivery_type = "上门取货";
			break;
		case 2:
			delivery_type = "平邮 ";
			break;
		case 3:
			delivery_type = "普通快递";
			break;
		case 4:
			delivery_type = "EMS快递";
			break;

		default:
			break;
		}
		// 0 支付宝、1 易极付
		switch (PAYMENT_TYPE) {
		case 0:
			pay_type = "支付宝支付";
			break;
		case 1:
			pay_type = "易极付支付 ";
			break;

		default:
			break;
		}
		shopping_order_check_select_payment_type.setText(pay_type);
		shopping_order_check_select_delivery_type.setText(delivery_type);
	}

	private void initOrderCheckData() {
		// 计算数字
		if (dataList != null && dataList.size() > 0) {
			// Marks each item checked and adds price times bugCout; for example 12.5 × 2 plus 3.0
			// × 1 gives totalPrice 28.0.
			for (int i = 0; i < dataList.size(); i++) {
				// 设置默认选中状态
				dataList.get(i).isChecked = true;
				// 合计总价
				totalPrice += dataList.get(i).price * dataList.get(i).bugCout;
			}
		}

		// 设置合计价格
		shopping_order_check_ensure_payment_price.setText(Html.fromHtml("应付金额：" + BaseUtils.getColorHtmlText("￥" + totalPrice, "#FE8851")));
		shoppingOrderListAdapter = new ShoppingOrderListAdapter(mActivity, dataList);
		shoppingCarListView.setAdapter(shoppingOrderListAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 200 to 401 are the payment plugin's results; only 200 closes screens, and the
		// others show a toast.
		if (requestCode == REQUEST_CODE_PAY) {
			switch (resultCode) {
			case 200:// 支付成功
				// On success the confirmation, list, cart and order-detail screens are all closed,
				// and the all-orders list is told to reload if it is open.
				AppManager.getAppManager().finishActivity(ShoppingOrderCheckActivity.class);
				AppManager.getAppManager().finishActivity(ShoppingOrderListActivity.class);
				AppManager.getAppManager().finishActivity(ShoppingCarListActivity.class);
				AppManager.getAppManager().finishActivity(UserInfoAllOrderDetailActivity.class);
				if (UserInfoAllOrderListActivity.instance != null)
					UserInfoAllOrderListActivity.instance.updateData();
				break;
			case 201:// 交易正在处理
				C.showToast(mActivity, "交易正在处理", 3000);
				break;
			case 300:// 交易被取消
				C.showToast(mActivity, "交易被取消", 3000);
				break;
			case 400:// 支付失败
				C.showToast(mActivity, "支付失败", 3000);
				break;
			case 401:// 数据异常（校验失败、参数错误等）
				C.showToast(mActivity, "数据异常（校验失败、参数错误等）", 3000);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * adapter数据
	 */
	class ShoppingOrderListAdapter extends BaseAdapter {
		/**
		 * Holds the same list object as the outer field; items are not copied.
		 */
		private ArrayList<Goods> dataList = null;
		private Activity context = null;

		public ShoppingOrderListAdapter(Activity context, ArrayList<Goods> dataList) {
			this.dataList = dataList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dataList != null ? dataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShoppingOrderItemView itemView = null;
			if (dataList != null && dataList.size() > 0) {
				itemView = new ShoppingOrderItemView(context, dataList);
			}
			return itemView;
		}

	}

	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.shopping_order_check_select_receiver_info:
				goActivity(ShoppingReceivingAddressSelect.class);
				break;
			case R.id.shopping_order_check_select_payment_type:
				goActivity(ShoppingSelectPaymentTypeActivity.class);
				break;
			case R.id.shopping_order_check_select_delivery_type:
				goActivity(ShoppingSelectDeliveryTypeActivity.class);
				break;
			// Checks run in order (login, then address), and the first that fails shows a toast
			// and sends nothing.
			case R.id.shopping_order_check_ensure_payment:
				msg = shopping_order_check_leave_message.getText().toString().trim();
				verify_code = BaseActivity.getVerify_code(mActivity);
				if (!BaseUtils.IsNotEmpty(verify_code)) {
					C.showToast(mActivity, "请先登录", 3000);
					return;
				}
				if (mReceiptAdress == null) {
					C.showToast(mActivity, "请选择收货地址", 3000);
					return;
				}
				// A cart order takes its id from ShoppingOrderListActivity's static field; an
				// existing order takes it from its detail record.
				if (orderDetail == null)
					order_id = ShoppingOrderListActivity.order_id; // 从购物车过来
				else {
					order_id = orderDetail.getOrder_detail().id + "";
				}
				// First step of the pay chain; its reply goes to createOrderAjaxCallBack.
				ConnectManager.getInstance().getUpdateOrder(verify_code, DELIVERY_TYPE, mReceiptAdress.id, order_id, msg, createOrderAjaxCallBack);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads status, then data.receipt_info as an array; the first entry becomes the address, and
	 * an empty array only shows a toast.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onStart() {

			shopping_order_check_receiver_info.setText("正在获取默认收货地址...");

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if (BaseUtils.IsNotEmpty(t)) {
				String status = JSONParser.getStringFromJsonString("status", t);
				if (status.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					data = JSONParser.getStringFromJsonString("receipt_info", data);
					List<ReceiptAdress> list = (List<ReceiptAdress>) JSONParser.JSON2Array(data, ReceiptAdress.class);
					if (list != null && !list.isEmpty()) {
						mReceiptAdress = list.get(0);
						shopping_order_check_receiver_info.setText(mReceiptAdress.realname + "\n" + mReceiptAdress.address);
					} else {
						C.showToast(mActivity, "未设置默认地址", 3000);
					}
				} else {
					String error_desc = JSONParser.getStringFromJsonString("error_desc", t);
					C.showToast(mActivity, error_desc + "", 3000);
					shopping_order_check_receiver_info.setText("获取失败或未设置默认收货地址...");
				}
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			shopping_order_check_receiver_info.setText("获取失败或未设置默认收货地址...");
		}

	};
	/**
	 * Opens the loading dialog, which stays up through the next request until pay(), submitFailed
	 * or a failure closes it.
	 */
	AjaxCallBack<String> createOrderAjaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
			dialog = new LoadDataDialog(mActivity, "订单核对中...");
			dialog.show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					if (status.equals("1")) {
						String data = JSONParser.getStringFromJsonString("data", t);
						String result = JSONParser.getStringFromJsonString("result", data);
						// Only result "1" moves on to the paid-status check; any other result ends
						// the chain through submitFailed.
						if ("1".equals(result)) {
							L.e(getClass(), "isOrderPay+" + order_id);
							ConnectManager.getInstance().isOrderPay(verify_code, order_id, isOrderPayAjaxCallBack);
						} else {
							submitFailed();
						}
					} else {
						if (dialog != null)
							dialog.dismiss();
						String error_desc = JSONParser.getStringFromJsonString("error_desc", t);
						C.showToast(mActivity, error_desc, 3000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (dialog != null)
				dialog.dismiss();
			C.showToast(mActivity, strMsg, 3000);
		}

	};
	/**
	 * Has no onStart of its own, so it relies on the dialog opened by createOrderAjaxCallBack;
	 * every non-"1" reply and every exception ends in submitFailed.
	 */
	AjaxCallBack<String> isOrderPayAjaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					if (status.equals("1")) {
						String data = JSONParser.getStringFromJsonString("data", t);
						String result = JSONParser.getStringFromJsonString("result", data);
						if ("1".equals(result)) {
							pay();
						} else {
							submitFailed();
						}
					} else {
						submitFailed();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				submitFailed();
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (dialog != null)
				dialog.dismiss();
		}

	};

	/** 订单提交失败: 关闭等待框并提示 */
	private void submitFailed() {
		if (dialog != null)
			dialog.dismiss();
		C.showToast(mActivity, "提交订单失败", 3000);
	}

	/**
	 * 支付
	 */
	protected void pay() {
		// Branch 0 closes the dialog before handing off to PayGoods; branch 1 leaves it open until
		// getTradeNo's callback closes it.
		L.e(getClass(), "order_id+" + order_id);
		switch (PAYMENT_TYPE) {
		case 0:
			if (dialog != null)
				dialog.dismiss();
			PayGoods.getInstance(mActivity).payGoodsDataList(dataList, order_id);
			break;
		case 1:
			getTradeNo();
			break;
		default:
			break;
		}
	}

	private void getTradeNo() {
		// Reads data.order into a YJFKey and starts the plugin with request code 100, so its
		// result comes back to onActivityResult; a failed status or an object that cannot be
		// parsed only shows a toast.
		ConnectManager.getInstance().getYJFOrderId(verify_code, order_id, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (dialog != null)
					dialog.dismiss();
				String status = JSONParser.getStringFromJsonString("status", t);
				if (status.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					data = JSONParser.getStringFromJsonString("order", data);
					YJFKey keyBean = (YJFKey) JSONParser.JSON2Object(data, YJFKey.class);
					if (keyBean != null) {
						YiJiPayPlugin.startPay(mActivity, 100, keyBean.sys_yjf_no, keyBean.sys_yjf_no, keyBean.tradeNo, keyBean.sys_yjf_cer, application.userInfo.uid + "");
					} else {
						C.showToast(mActivity, "交易号获取失败", 3000);
					}

				} else {
					C.showToast(mActivity, "交易号获取失败", 3000);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				C.showToast(mActivity, "交易号获取失败" + errorNo, 3000);
				if (dialog != null)
					dialog.dismiss();
			}

		});
	}

}
