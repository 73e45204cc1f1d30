/*
 * Shows one order's full details. onCreate turns the current user into a verify code and requests
 * the detail for the order passed in through setOrder. ajaxCallBack parses the reply into
 * orderDetail and fills the text and image views with order, goods, seller and receiver data. The
 * static order must be set before the activity starts, because onCreate and initWidget read its id
 * and img straight away. MyOnclick handles going back, deleting the order and collecting its
 * product, and for unpaid orders only it moves on to ShoppingOrderCheckActivity with the loaded
 * orderDetail.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Goods;
import com.welsatix.table.Order;
import com.welsatix.table.OrderDetail;
import com.welsatix.table.ReceiptAdress;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @category 订单管理界面
 * 
 */
public class UserInfoAllOrderDetailActivity extends BaseActivity {
	/**
	 * Status labels indexed directly by Order.status: 0 maps to an empty string, 1 to unpaid, 2 to
	 * paid, and so on up to 7 for cancelled. A status outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException inside onSuccess, and the catch there swallows it, so the
	 * remaining views stay unfilled.
	 */
	public static String[] order_state = new String[] { "", "未付款 ", "已付款",
			"已发 货", "已完成", "已关闭", "退款", "已取消" };
	/**
	 * Static, so every instance shares it and it keeps the last order passed to setOrder. Its id
	 * drives both the detail request and the delete call.
	 */
	private static Order order = null;
	protected Goods goods;
	/**
	 * Null until the detail request succeeds. The collect and pay handlers read it, and the
	 * collect handler does nothing while it is still null.
	 */
	protected OrderDetail orderDetail;

	/* 标题 */
	private TextView main_title_view = null;
	/* 返回键 */
	private ImageView main_header_left_view = null;
	/* 商品图片 */
	public ImageView user_info_all_order_order_image = null;
	/* 订单编号 */
	public TextView user_info_all_order_order_number = null;
	/* 支付单号 */
	public TextView user_info_all_order_order_payment_number = null;
	/* 商家合计应付 */
	public TextView user_info_all_order_order_money = null;
	/* 订单生成时间 */
	public TextView user_info_all_order_order_time = null;
	/* 商品名称 */
	public TextView user_info_all_order_order_name = null;
	/* 商品价格 */
	public TextView user_info_all_order_order_price = null;
	/* 数量 */
	public TextView user_info_all_order_order_buy_count = null;
	/* 订单状态 */
	public TextView user_info_all_order_order_state = null;
	/* 收货地址 */
	public TextView user_info_all_order_order_receive_adress = null;
	/* 邮编 */
	public TextView user_info_all_order_order_receive_zip_code = null;
	/* 收货人 */
	public TextView user_info_all_order_order_receive_name = null;
	/* 收货人电话 */
	public TextView user_info_all_order_order_receive_mobile = null;
	/* 商家名称 */
	public TextView user_info_all_order_order_seller_name = null;
	/* 订单总计 */
	public TextView user_info_all_order_order_total_goods = null;
	/* 支付总计 */
	public TextView user_info_all_order_order_total_price = null;
	/* 删除订单 */
	private TextView user_info_all_order_order_delete = null;
	/* 收藏商品 */
	private TextView user_info_all_order_collect = null;
	/* 立即付款 */
	private Button user_info_all_order_payment_at_once = null;

	private MyOnclick myOnclick = null;

	/**
	 * Handles the detail reply. It shows a loading dialog when the request starts and dismisses it
	 * on success or failure; a failure shows nothing else.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		private LoadDataDialog loadDataDialog;

		@Override
		public void onStart() {
			loadDataDialog = new LoadDataDialog(mActivity, "获取中...");
			loadDataDialog.show();
		}

		@Override
		public void onSuccess(String string) {
			super.onSuccess(string);
			if (null != loadDataDialog) {
				loadDataDialog.dismiss();
			}
			Log.e("ERROR_TAG", string + "");
			try {
				if (BaseUtils.IsNotEmpty(string)) {
					String status = JSONParser.getStringFromJsonString(
							"status", string);
					// Only status "1" counts as success. Any other value skips all view updates
					// and shows the toast below for 3000.
					if (status.equals("1")) {
						String datas = JSONParser.getStringFromJsonString(
								"data", string);
						orderDetail = (OrderDetail) JSONParser.JSON2Object(datas,
								OrderDetail.class);
						if (BaseUtils.IsNotEmpty(orderDetail)) {
							// These locals shadow the static order and the goods field, so the
							// order from setOrder stays unchanged and later delete calls still use
							// its id.
							Order order = orderDetail.getOrder_detail();
							Goods goods = orderDetail.getProduct_detail();
							ReceiptAdress orderReceipt = orderDetail
									.getReceipt_info();

							// 订单状态
							user_info_all_order_order_state
									.setText(order_state[orderDetail
											.getOrder_detail().status] + "");

							// Only unpaid orders (status 1) get a click listener on the pay
							// button. For any other status the button text becomes that status
							// label, for example the completed label for status 4, and no listener
							// is attached.
							if ((order.status) == 1) {
								user_info_all_order_payment_at_once
										.setOnClickListener(myOnclick);
							} else {
								user_info_all_order_payment_at_once
										.setText(order_state[(order.status)]
												+ "");
							}

							// ////订单基本信息

							// 订单编号
							user_info_all_order_order_number.setText(order
									.id + "");

							// 付款单号
							user_info_all_order_order_payment_number
									.setText(order.out_trade_no + "");

							// 商品价格
							user_info_all_order_order_price.setText("¥"
									+ order.price);

							// 订单创建时间
							user_info_all_order_order_time
									.setText(TimeConversion.timeStampToTime(
											order.ctime, "yyyy-MM-dd HH:mm:ss")
											+ "");

							// 购买的数量
							user_info_all_order_order_buy_count
									.setText("×" + order.number);

							// Html.fromHtml renders the count coloured by getColorHtmlText with
							// #D40001. With order.number 3 it reads 总3件商品 with the 3 in red,
							// followed by the price label whose amount goes into the next view.
							user_info_all_order_order_total_goods
									.setText(Html.fromHtml("总"+ BaseUtils.getColorHtmlText(order.number+"", "#D40001")   +"件商品，商品总价：  "));
									
							user_info_all_order_order_total_price
									.setText(order.money + "");

							// Copies the ordered quantity and unit price onto the product object,
							// so the orderDetail handed to ShoppingOrderCheckActivity on payment
							// carries them.
							orderDetail.getProduct_detail().bugCout = order.number;
							orderDetail.getProduct_detail().price = order.price;

							// ////商品信息

							// 商品图片
							FinalBitmap fb = FinalBitmap.create(mActivity);
							// Replaces the image that initWidget loaded from order.img with the
							// product image from the reply.
							fb.display(user_info_all_order_order_image,
									goods.img + "");

							// 商品名称
							user_info_all_order_order_name.setText(goods
									.title + "");

							// 商家名称
							user_info_all_order_order_seller_name
									.setText(orderDetail.getSeller_info()
											.getCompany_name()
											+ "  "
											+ orderDetail.getSeller_info()
													.getUsername());

							// ///收件人信息

							// 收件人地址
							user_info_all_order_order_receive_adress
									.setText(orderReceipt.address + "");

							// 收件人邮编
							user_info_all_order_order_receive_zip_code
									.setText(orderReceipt.zip + "");

							// 收件人姓名
							user_info_all_order_order_receive_name
									.setText(orderReceipt.realname + "");

							// 收件人电话
							user_info_all_order_order_receive_mobile
									.setText(BaseUtils
											.IsNotEmpty(orderReceipt
													.telephone) ? orderReceipt
											.telephone : "");
						}
					} else {
						C.showToast(
								mActivity,
								"获取失败，请检查你的网络连接", 3000);

					}
				}
			} catch (Exception e) {
				// Any parse or view error lands here and is only printed. By then the dialog is
				// already dismissed, and the views keep whatever was set before the error.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (null != loadDataDialog) {
				loadDataDialog.dismiss();
			}
		}
	};

	/**
	 * Must be called before this activity starts. onCreate and initWidget read order.id and
	 * order.img directly, so a null order throws on launch.
	 */
	public static void setOrder(Order order) {
		UserInfoAllOrderDetailActivity.order = order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_all_order_detail_view);
		initWidget();
		// The verify code is the DES encryption with C.DES_KEY of uid and username joined by "#".
		// For example, uid 12 and username demo give "12#demo" before encryption. This needs
		// application.userInfo to be set.
		String verify_code = C.getDesStr(application.userInfo.uid + "#"
				+ application.userInfo.username, C.DES_KEY);
		ConnectManager.getInstance().getUserInfoOrderDetail(verify_code,
				order.id + "", ajaxCallBack);
	}

	private void initWidget() {
		main_title_view = (TextView) findViewById(R.id.main_title_view);
		main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
		user_info_all_order_order_image = (ImageView) findViewById(R.id.user_info_all_order_order_image);
		user_info_all_order_order_state = (TextView) findViewById(R.id.user_info_all_order_order_state);
		user_info_all_order_order_name = (TextView) findViewById(R.id.user_info_all_order_order_name);
		user_info_all_order_order_price = (TextView) findViewById(R.id.user_info_all_order_order_price);
		user_info_all_order_order_buy_count = (TextView) findViewById(R.id.user_info_all_order_order_buy_count);
		user_info_all_order_order_receive_adress = (TextView) findViewById(R.id.user_info_all_order_order_receive_adress);
		user_info_all_order_order_receive_zip_code = (TextView) findViewById(R.id.user_info_all_order_order_receive_zip_code);
		user_info_all_order_order_receive_name = (TextView) findViewById(R.id.user_info_all_order_order_receive_name);
		user_info_all_order_order_receive_mobile = (TextView) findViewById(R.id.user_info_all_order_order_receive_mobile);
		user_info_all_order_order_seller_name = (TextView) findViewById(R.id.user_info_all_order_order_seller_name);
		user_info_all_order_order_number = (TextView) findViewById(R.id.user_info_all_order_order_number);
		user_info_all_order_order_payment_number = (TextView) findViewById(R.id.user_info_all_order_order_payment_number);
		user_info_all_order_order_time = (TextView) findViewById(R.id.user_info_all_order_order_time);
		user_info_all_order_order_total_goods = (TextView) findViewById(R.id.user_info_all_order_order_total_goods);
		user_info_all_order_order_total_price = (TextView) findViewById(R.id.user_info_all_order_order_total_price);
		user_info_all_order_order_delete = (TextView) findViewById(R.id.user_info_all_order_order_delete);
		user_info_all_order_payment_at_once = (Button) findViewById(R.id.user_info_all_order_payment_at_once);
		user_info_all_order_collect = (TextView) findViewById(R.id.user_info_all_order_collect);
		myOnclick = new MyOnclick();
		main_header_left_view.setOnClickListener(myOnclick);
		user_info_all_order_order_delete.setOnClickListener(myOnclick);
		user_info_all_order_collect.setOnClickListener(myOnclick);
		// Shows the list entry's image right away, before the detail reply arrives.
		FinalBitmap fb = FinalBitmap.create(mActivity);
		fb.display(user_info_all_order_order_image, order.img + "");
	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.user_info_all_order_order_delete:
				// On success the list screen, reached through its static instance, fetches its
				// data again so the deleted order drops out. If that screen is already destroyed,
				// instance is null and no refresh happens.
				SingleResultCallBack singleResultCallBack = new SingleResultCallBack(
						mActivity, "删除订单", true);
				// 成功之后需要处理的事情
				singleResultCallBack.setSuccessAjax(new SingleResultCallBack.SuccessAjax() {
					@Override
					public void excuteSuccess() {
						if (UserInfoAllOrderListActivity.instance != null) {
							UserInfoAllOrderListActivity.instance.updateData();
						}
					}
				});
				ConnectManager.getInstance().deleteUserInfoOrder(
						getVerify_code(mActivity), order.id + "",
						singleResultCallBack);
				break;
			case R.id.user_info_all_order_collect:
				if (orderDetail == null) {
					break;
				}
				SingleResultCallBack collectSingleResultCallBack = new SingleResultCallBack(
						mActivity, "收藏商品");
				// Sends the product id from the loaded order, or "0" when the reply had no
				// order_detail.
				ConnectManager.getInstance().addCollectGoods(
						getVerify_code(mActivity),
						orderDetail.getOrder_detail() != null ? orderDetail
								.getOrder_detail().product_id + "" : "0",
						collectSingleResultCallBack);
				break;
			case R.id.user_info_all_order_payment_at_once:
				// Reached only for status 1, since the listener is attached only then. It stores
				// the loaded orderDetail, with quantity and price copied in, for
				// ShoppingOrderCheckActivity and then opens that screen.
				ShoppingOrderCheckActivity.addShoppingOrderInfo(orderDetail);
				goActivity(ShoppingOrderCheckActivity.class);
				break;
			default:
				break;
			}
		}
	}

}
