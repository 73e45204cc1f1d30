/*
 * Drives checkout into the card payment SDK under Robolectric, and checks that each path ends
 * unpaid. The first test builds a two-line order from the cart, settles the second line on the
 * check screen and confirms once with the default choices. It then switches delivery, payment and
 * receiver and confirms again, building the SDK activity from the intent the check screen started.
 * The other tests enter the SDK through `YiJiPayPlugin.startPay` in the `sdk` helper, with a trade
 * number and uid chosen per case. Each test moves between pages by clicking and asserts
 * `currentPage()`, the latest toast and the result code, with asynchronous steps polled through
 * `Host.until`.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrafen.micropay.sdk.YiJiPayPlugin;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bankbind.AgreementPage;
import com.dorrafen.micropay.sdk.bankbind.BankListPage;
import com.dorrafen.micropay.sdk.bankbind.BindCardPage;
import com.dorrafen.micropay.sdk.bankbind.CardDetailPage;
import com.dorrafen.micropay.sdk.bankbind.CardNumberInputPage;
import com.dorrafen.micropay.sdk.bankbind.CardVerifyPage;
import com.dorrafen.micropay.sdk.bankbind.PayResultPage;
import com.dorrafen.micropay.sdk.bankbind.PayVerifyPage;
import com.dorrafen.micropay.util.HttpHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.welsatix.table.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static host.Host.open;
import static host.Host.text;
import static host.Host.toast;
import static host.Host.type;
import host.Host;

/** A new order's goods settled and confirmed, then the card payment pages of the SDK from its pay button, and Alipay; both answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Runs before each test so the app's and the SDK's HTTP calls have a server; the second test
	 * later reads this server's `port()` to restore the SDK client's proxy.
	 */
	@Before
	public void server() {
		Host.server();
	}

	@Test
	public void secondGoodsOfNewOrderSettlesConfirmsThenAlipayAndCardThroughTheSdkPagesStayUnpaid() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		Host.cart(main, "火锅底料500g");
		ShoppingCarListActivity cart = Host.cart(main, "手工麻花");
		// Ticks the first two rows, the two goods just added, so the order is created with two
		// lines.
		ListView goods = (ListView) cart.findViewById(R.id.shoppingCarListView);
		for (int i = 0; i < 2; i++)
			goods.getChildAt(i).findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		cart.findViewById(R.id.shopping_create_order).performClick();
		// `peekNextStartedActivity` looks without taking the intent, so `open(cart)` still gets
		// the started order screen.
		assertTrue(Host.until(() -> shadowOf(cart).peekNextStartedActivity() != null));
		Activity order = open(cart);
		// Row 1 holds the second goods added; its settle button opens the order check screen for
		// it.
		View second = ((ListView) order.findViewById(R.id.shoppingOrderListView)).getChildAt(1);
		assertEquals("手工麻花", text(second, R.id.shopping_order_list_item_name));
		second.findViewById(R.id.shopping_order_list_item_item_settlement).performClick();
		ShoppingOrderCheckActivity check = open(order);
		// The receiver line fills in asynchronously, so it is polled until the default address
		// shows.
		assertTrue(Host.until(() -> text(check, R.id.shopping_order_check_receiver_info).equals("张三\n龙溪街道1号")));
		// These three values are the check screen's defaults before any choice: one piece's price,
		// ordinary delivery and the default payment.
		assertEquals("应付金额：￥12.5", text(check, R.id.shopping_order_check_ensure_payment_price));
		assertEquals("普通快递", text(check, R.id.shopping_order_check_select_delivery_type));
		assertEquals("支付宝支付", text(check, R.id.shopping_order_check_select_payment_type));
		check.findViewById(R.id.shopping_order_check_ensure_payment).performClick();
		assertTrue(Host.until(() -> !ShadowDialog.getLatestDialog().isShowing())); // checked, handed to Alipay, which answers unpaid
		// An unpaid answer leaves the check screen open, so the same screen is used for the second
		// attempt below.
		assertFalse(check.isFinishing());

		// `pick` clicks a radio on the select screen, then resumes `check` so the new label below
		// is shown.
		check.findViewById(R.id.shopping_order_check_select_delivery_type).performClick();
		pick(open(check), R.id.shopping_select_delivery_type_ems_courier, check);
		assertEquals("EMS快递", text(check, R.id.shopping_order_check_select_delivery_type));
		check.findViewById(R.id.shopping_order_check_select_payment_type).performClick();
		pick(open(check), R.id.shopping_select_payment_yjf, check);
		assertEquals("易极付支付", text(check, R.id.shopping_order_check_select_payment_type));
		check.findViewById(R.id.shopping_order_check_select_receiver_info).performClick();
		// The address list loads asynchronously. The row is located by its text, and the click
		// passes the child index relative to the first visible position, because ListView children
		// are only the rows on screen.
		Activity select = open(check);
		assertTrue(Host.until(() -> select.findViewById(android.R.id.list) != null));
		ListView addresses = (ListView) select.findViewById(android.R.id.list);
		int at = addresses.getPositionForView(Host.find(addresses, "张三  13800000001"));
		addresses.performItemClick(addresses.getChildAt(at - addresses.getFirstVisiblePosition()), at, addresses.getItemIdAtPosition(at));
		assertTrue(select.isFinishing());
		// `onResume` is called by hand so `check` re-reads the chosen receiver after `select`
		// finishes.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
		assertEquals("张三\n龙溪街道1号", text(check, R.id.shopping_order_check_receiver_info));
		type(check, R.id.shopping_order_check_leave_message, "请尽快发货");
		check.findViewById(R.id.shopping_order_check_ensure_payment).performClick();
		// With the SDK payment chosen, confirming starts the SDK activity; `startedBy` polls until
		// that intent is queued and takes it.
		Intent started = startedBy(check);
		// `order_list` is the static list the cart fills when it creates the order. Index 1 is the
		// second line, whose id, prefixed with "T", is the order id in the extras.
		Order own = ShoppingCarListActivity.order_list.get(1);
		assertEquals("手工麻花", own.title);
		assertEquals("T" + own.id, started.getStringExtra("kYjParamOrderID"));
		// Built from the very intent the check screen started, so the SDK sees the app's extras.
		YijiPayActivity pay = Robolectric.buildActivity(YijiPayActivity.class, started).setup().get();

		// A new card starts on the number input page. The amount is shown with two decimals, so
		// 12.5 becomes ￥12.50, next to the merchant name.
		assertTrue(Host.until(() -> pay.currentPage() instanceof CardNumberInputPage));
		assertEquals("￥12.50", text(pay, R.style.loading_dialog));
		assertEquals("王记小面", text(pay, R.style.update_resume_layout));
		pay.findViewById(R.id.t_query).performClick();
		// The bank list arrives from the server as three rows, and the third row's logo loads
		// after the rows, so it gets its own wait.
		assertTrue(Host.until(() -> pay.currentPage() instanceof BankListPage && list(pay).getChildCount() == 3));
		assertTrue(Host.until(() -> ((ImageView) list(pay).getChildAt(2).findViewById(R.id.image_logo)).getDrawable() != null));
		assertEquals("信用卡", text(list(pay).getChildAt(2), R.style.roomRatingBarSmall));
		// Back from the bank list returns to the number page at once, with no wait.
		pay.onBackPressed();
		assertTrue(pay.currentPage() instanceof CardNumberInputPage);
		pay.findViewById(R.id.t_query).performClick(); // a second visit lists them again
		assertTrue(Host.until(() -> pay.currentPage() instanceof BankListPage && list(pay).getChildCount() == 3));
		pay.onBackPressed();

		// The number field groups digits in fours while typing, so the 16 digits come back as four
		// blocks of four.
		type(pay, R.style.roomRatingBarBig, "6222020200001234");
		assertEquals("6222 0202 0000 1234", text(pay, R.style.roomRatingBarBig));
		// Next looks the card up, and the detail page shows only "**" and the last four digits.
		// The validity row is hidden for this card.
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof CardDetailPage));
		assertEquals("**1234", text(pay, R.style.roomRatingBarBig));
		assertEquals("工商银行", text(pay, R.style.main_sub_footer_style));
		assertEquals(View.GONE, pay.findViewById(R.id.step2_validity_ll).getVisibility());
		// The agreement link swaps in a page that loads the bundled HTML asset into a WebView; its
		// back control returns to the detail page.
		pay.findViewById(R.id.xieyi_relativelayout).performClick();
		assertTrue(pay.currentPage() instanceof AgreementPage);
		assertEquals("file:///android_asset/yijipay-payment-agreement.html",
				shadowOf((WebView) pay.findViewById(R.id.wv_protocol_content)).getLastLoadedUrl());
		pay.findViewById(R.style.add_store_item_style).performClick();
		assertTrue(pay.currentPage() instanceof CardDetailPage);

		// Name, phone and ID number are filled. Next then sends the SMS code and moves on, and the
		// prompt masks the phone as the first three digits, four stars and the last four.
		type(pay, R.id.step2_name_ll_right, "张三");
		type(pay, R.id.step2_phone_ll_right, "13800000001");
		type(pay, R.id.step2_name_content_ll_right, "500112199001010011");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof PayVerifyPage));
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("验证码已发送至手机138****0001", text(pay, R.style.add_store_item_title_style));
		// Code, new payment password and its repeat; the passwords must match for the card to be
		// saved (see the third test).
		type(pay, R.style.fp_detail_item_title_style, "123456");
		type(pay, R.style.fp_detail_txt_style, "888888");
		type(pay, R.id.edt_confirm_password, "888888");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		// The test gateway refuses the payment, so the result page reports failure, and its button
		// finishes the SDK activity.
		assertTrue(Host.until(() -> pay.currentPage() instanceof PayResultPage));
		assertEquals("支付失败", text(pay, R.style.shipping_adress_img));
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(pay.isFinishing());

		// The test hands the SDK's result code and data to the check screen's result handling by
		// hand. The check screen shows the failure as a toast and stays open.
		shadowOf(check).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals(400, shadowOf(pay).getResultCode());
		assertEquals("支付失败", toast());
		assertFalse(check.isFinishing());
	}

	@Test
	public void boundCardAsksForCodeAndPasswordAndComesBackUnpaid() throws Exception {
		MainActivity main = Host.main();
		YijiPayActivity pay = sdk(main, "T2", "2");
		// With uid 2 the SDK opens on the bound card page instead of number entry, showing the
		// saved card's last digits and type.
		assertTrue(Host.until(() -> pay.currentPage() instanceof BindCardPage));
		assertEquals("**5678", text(pay, R.style.roomRatingBarBig));
		assertEquals("储蓄卡", text(pay, R.style.roomRatingBarSmall));
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof CardVerifyPage));
		assertEquals("验证码已发送至手机138****0002", text(pay, R.style.add_store_item_title_style));
		// The resend control stays disabled while its 60 s countdown runs.
		assertFalse(pay.findViewById(R.style.add_store_item_title_no_style).isEnabled());

		// after the 60 s a resend is lost to a dropped connection: the page says so and no payment check starts
		Host.pass(60);
		assertTrue(pay.findViewById(R.style.add_store_item_title_no_style).isEnabled());
		// The SDK's HTTP client is a private static field of `HttpHelper`, so it is read by
		// reflection.
		Field field = HttpHelper.class.getDeclaredField("client");
		field.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) field.get(null);
		// The port is bound and then closed by try-with-resources, so a proxy pointed at it
		// refuses connections and the resend request fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			client.setProxy("127.0.0.1", closed.getLocalPort());
		}
		pay.findViewById(R.style.add_store_item_title_no_style).performClick();
		assertTrue(Host.until(() -> "短信发送失败".equals(ShadowToast.getTextOfLatestToast())));
		// The proxy is pointed back at the test server, so the requests below reach it again.
		client.setProxy("127.0.0.1", Host.server().port());
		// Six more seconds pass and the page is still the verify page.
		Host.pass(6);
		assertTrue(pay.currentPage() instanceof CardVerifyPage);

		// Input checks run before any request, and the missing code is reported first.
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.fp_detail_item_title_style, "123456");
		// Four digits padded with spaces to six characters are still refused as too short a
		// password.
		type(pay, R.style.fp_detail_txt_style, " 1234 ");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请输入至少６位支付密码", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.fp_detail_txt_style, "888888");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof PayResultPage));
		assertEquals("支付失败", text(pay, R.style.shipping_adress_img));
		// The result code 400 is already set on reaching the result page, without pressing its
		// button.
		assertEquals(400, shadowOf(pay).getResultCode());
	}

	@Test
	public void cardPagesRefuseUnsupportedCardsIncompleteDetailsAndBadCodeOrPassword() throws Exception {
		MainActivity main = Host.main();
		YijiPayActivity pay = sdk(main, "T1", "1");
		assertTrue(Host.until(() -> pay.currentPage() instanceof CardNumberInputPage));
		// An empty number is refused by toast, and no lookup is made.
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请输入有效的银行卡号", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.roomRatingBarBig, "1234567812345678");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		// A number the server does not know keeps the number page and shows the unsupported-bank
		// text as its title.
		assertTrue(Host.until(() -> "暂不支持银行".equals(text(pay, R.id.text_title))));
		assertTrue(pay.currentPage() instanceof CardNumberInputPage);

		// a credit card asks for its validity and CVN2 as well
		type(pay, R.style.roomRatingBarBig, "4367420011112222");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		// Another number is typed before the lookup answers. The detail page still shows **2222,
		// from the number sent at the click.
		type(pay, R.style.roomRatingBarBig, "1234567812349999");
		assertTrue(Host.until(() -> pay.currentPage() instanceof CardDetailPage));
		assertEquals("**2222", text(pay, R.style.roomRatingBarBig));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.step2_validity_ll).getVisibility());
		// For this credit card the page shows the per-payment and daily limits in its message
		// line.
		assertEquals("单笔限额2000元，单日限额10000元", text(pay, R.id.yiji_step2_error));
		type(pay, R.id.step2_phone_ll_right, "13800000001");
		type(pay, R.id.step2_name_content_ll_right, "500112199001010011");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		// The detail checks run in order: every field filled (the name is missing here), an
		// 11-digit phone (10 digits are refused), a 4-digit validity, then a CVN2 of 3 or 4
		// digits.
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.step2_name_ll_right, "张三");
		type(pay, R.id.step2_phone_ll_right, "1380000000");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.step2_phone_ll_right, "13800000001");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请填写4位数有效期", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.shipping_adress_text, "1228");
		type(pay, R.id.cvn_ll_cvn_right, "12");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请填写3位或4位CVN2", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.cvn_ll_cvn_right, "123");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof PayVerifyPage));

		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.fp_detail_item_title_style, "123456");
		type(pay, R.style.fp_detail_txt_style, "12345");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		// With saving on, the password needs at least six characters, so "12345" is refused.
		assertEquals("保存卡前,请至少输入６位支付密码", ShadowToast.getTextOfLatestToast());
		type(pay, R.style.fp_detail_txt_style, "888888");
		type(pay, R.id.edt_confirm_password, "888889");
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertEquals("两次输入支付密码不同，请重新设置", ShadowToast.getTextOfLatestToast());
		// A mismatch clears both password fields, so they must be typed again.
		assertEquals("", text(pay, R.style.fp_detail_txt_style));
		assertEquals("", text(pay, R.id.edt_confirm_password));
		// not saving the card: no password needed, and the gateway still refuses
		pay.findViewById(R.id.cb_fastpayment).performClick();
		// Unticking card saving hides the password block, so only the code is needed.
		assertEquals(View.GONE, pay.findViewById(R.id.old_user_layout).getVisibility());
		pay.findViewById(R.style.shipping_adress_img).performClick();
		assertTrue(Host.until(() -> pay.currentPage() instanceof PayResultPage));
		assertEquals(400, shadowOf(pay).getResultCode());
	}

	@Test
	public void unknownTradeOrMissingOrderEndsWithDataError() throws Exception {
		MainActivity main = Host.main();
		YijiPayActivity pay = sdk(main, "T999", "1");
		// An unknown trade number makes the SDK finish by itself once the server answers, with
		// result code 401.
		assertTrue(Host.until(pay::isFinishing));
		assertEquals("交易不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(401, shadowOf(pay).getResultCode());

		// Only empty partner id and sign key are given, with no order id. The SDK then finishes
		// during `setup()` with a parameter-error toast and the same code 401.
		Intent noOrder = new Intent(main, YijiPayActivity.class).putExtra("kYjParamPartnerID", "").putExtra("kYjParamSignKey", "");
		YijiPayActivity bad = Robolectric.buildActivity(YijiPayActivity.class, noOrder).setup().get();
		assertTrue(bad.isFinishing());
		assertEquals("参数传递错误", ShadowToast.getTextOfLatestToast());
		assertEquals(401, shadowOf(bad).getResultCode());
	}

	// ------------------------------------------------------------------ helpers

	/** The SDK as the app hands over to it: trade number from the portal, empty merchant keys, the buyer's uid. */
	private static YijiPayActivity sdk(Activity from, String tradeNo, String uid) throws Exception {
		// Request code 100, with the trade number and uid passed through. `Host.next` returns the
		// SDK activity this call started.
		YiJiPayPlugin.startPay(from, 100, "", "", tradeNo, "", uid);
		return Host.next(from);
	}

	/** A radio choice on a select screen, which closes it and shows the order check again. */
	private static void pick(Activity select, int radio, Activity check) throws Exception {
		select.findViewById(radio).performClick();
		assertTrue(select.isFinishing());
		// The check screen is resumed by hand and one second is passed, so its labels show the
		// choice before the caller asserts them.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
		Host.pass(1);
	}

	private static Intent startedBy(Activity a) throws Exception {
		// A one-slot array lets the lambda keep the intent it polls for. `getNextStartedActivity`
		// removes the intent from the queue, so it is read only once.
		Intent[] started = new Intent[1];
		assertTrue(Host.until(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null));
		return started[0];
	}

	/**
	 * Looked up on every call, so polling conditions see the list of the page currently shown.
	 */
	private static ListView list(Activity pay) {
		return (ListView) pay.findViewById(R.id.listview_supportedbank);
	}
}
