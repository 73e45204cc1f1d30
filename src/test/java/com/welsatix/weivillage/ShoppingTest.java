/*
 * Exercises the shop screens under Robolectric: the cart's counts, selection, deletion,
 * favouriting and order creation; receiving addresses added, edited, made default and deleted;
 * order lists by state with search, detail, pay-now and delete; favourite goods; and writing a
 * review. Each test logs in through `Host`, clicks real views, and takes the activity each click
 * started with `open`. Where a screen should show again, its `onResume` is called by hand. Rows
 * are found by their shown text through `rows` and `row`, which look only at visible children.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static host.Host.find;
import static host.Host.open;
import static host.Host.text;
import static host.Host.toast;
import host.Host;

/** Cart, addresses, my orders, favourites, reviews. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	@Before
	public void server() {
		Host.server();
		// 同一JVM里各测试相继"启动"应用: 页面间传值的静态字段回到应用刚启动时的值
		ShoppingListActivity.cid = 0;
		ShoppingCarListActivity.goods = null;
		// The check screen's delivery type, payment type and receiver are set back here; otherwise
		// a check screen in this test would start from choices left by an earlier one.
		ShoppingOrderCheckActivity.DELIVERY_TYPE = 3;
		ShoppingOrderCheckActivity.PAYMENT_TYPE = 0;
		ShoppingOrderCheckActivity.mReceiptAdress = null;
		MyCommentActivity.startId = 0;
	}

	@Test
	public void cartCountsSelectsDeletesFavouritesAndCreatesOrder() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		Host.cart(main, "手工麻花");
		ShoppingCarListActivity cart = Host.cart(main, "洗衣液2kg");
		// Two rows and nothing ticked yet, so the count is zero and the total is empty.
		assertEquals(2, rows(cart, R.id.shoppingCarListView).size());
		assertEquals("总0件商品，商品总价：", text(cart, R.id.shopping_car_total_goods));

		View mahua = row(cart, R.id.shoppingCarListView, "手工麻花");
		((EditText) mahua.findViewById(R.id.shopping_list_item_item_number)).setText(""); // a cleared count: "+" starts from 1
		mahua.findViewById(R.id.shopping_list_item_item_number_add).performClick();
		mahua.findViewById(R.id.shopping_list_item_item_number_add).performClick();
		// Ticking the row counts one goods line and totals count times price: count 2 at 12.5
		// gives ￥25.0.
		mahua.findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		Host.pass(1);
		assertEquals("总1件商品，商品总价：", text(cart, R.id.shopping_car_total_goods));
		assertEquals("￥25.0", text(cart, R.id.shopping_car_total_price));
		((EditText) mahua.findViewById(R.id.shopping_list_item_item_number)).setText("99999999999");
		Host.pass(1);
		assertEquals("￥25.0", text(cart, R.id.shopping_car_total_price));
		cart.findViewById(R.id.shopping_car_collect).performClick();
		// The favourite request answers asynchronously, so the success toast is polled for.
		assertTrue(Host.until(() -> "收藏成功!".equals(toast())));

		// The detergent row is ticked and the other unticked, so delete removes only the detergent
		// row.
		row(cart, R.id.shoppingCarListView, "洗衣液2kg").findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		row(cart, R.id.shoppingCarListView, "手工麻花").findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		cart.findViewById(R.id.shopping_car_delete).performClick();
		Host.pass(1);
		assertEquals(1, rows(cart, R.id.shoppingCarListView).size());

		row(cart, R.id.shoppingCarListView, "手工麻花").findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		cart.findViewById(R.id.shopping_create_order).performClick();
		// Creating the order empties the cart once the server answers, then the order list opens
		// with the line's count 2 and one entry in `order_list`.
		assertTrue(Host.until(() -> rows(cart, R.id.shoppingCarListView).isEmpty()));
		ShoppingOrderListActivity order = open(cart);
		assertEquals("手工麻花", text(rows(order, R.id.shoppingOrderListView).get(0), R.id.shopping_order_list_item_name));
		assertEquals("2", text(rows(order, R.id.shoppingOrderListView).get(0), R.id.shopping_order_list_item_item_number));
		assertEquals(1, ShoppingCarListActivity.order_list.size());
		assertEquals(2, ShoppingCarListActivity.order_list.get(0).number);
		View item = rows(order, R.id.shoppingOrderListView).get(0);
		((EditText) item.findViewById(R.id.shopping_order_list_item_item_number)).setText("2#");
		item.findViewById(R.id.shopping_order_list_item_item_settlement).performClick();
		assertEquals("结算的商品数量不能小于1!", toast());
	}

	@Test
	public void addressesAddViewEditSetDefaultAndDelete() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "lisi", "654321");
		main.findViewById(R.id.my_infor_receive_address).performClick();
		ShoppingReceivingAddressManeger manager = open(main);
		addAddress(manager, "王五", "13912345678");
		addAddress(manager, "赵六", "17787654321");
		// An address row shows name, two spaces and phone, and its address line joins region and
		// street.
		View wang = row(manager, android.R.id.list, "王五  13912345678");
		assertEquals("重庆重庆市江北区观音桥步行街8号", text(wang, R.id.address));

		click(manager, android.R.id.list, "赵六  17787654321");
		// The detail form is filled from the saved address, with the default box unticked for the
		// newest one.
		ShippingAddressDetailedActivity detail = open(manager);
		assertEquals("赵六", text(detail, R.id.left_name_editview));
		assertEquals("重庆重庆市江北区", text(detail, R.id.left_address_editview));
		assertEquals("400020", text(detail, R.id.left_zipcode_editview));
		assertFalse(((CheckBox) detail.findViewById(R.id.set_defult_checked)).isChecked());
		((EditText) detail.findViewById(R.id.left_name_editview)).setText("赵六六");
		((EditText) detail.findViewById(R.id.left_phone_editview)).setText("13900000066");
		// Ticking default and saving finishes the detail screen. The manager list reloads and
		// shows the default mark on the edited row and hides it on the other.
		detail.findViewById(R.id.set_defult_checked).performClick();
		detail.findViewById(R.id.save_addressinfo_btn).performClick();
		assertTrue(Host.until(() -> detail.isFinishing() && "保存成功".equals(toast())));
		assertTrue(Host.until(() -> find(manager.findViewById(R.id.maneger_address_layout), "赵六六  13900000066") != null));
		assertEquals(View.VISIBLE, row(manager, android.R.id.list, "赵六六  13900000066").findViewById(R.id.selected_view).getVisibility());
		assertEquals(View.GONE, row(manager, android.R.id.list, "王五  13912345678").findViewById(R.id.selected_view).getVisibility());

		click(manager, android.R.id.list, "赵六六  13900000066");
		ShippingAddressDetailedActivity again = open(manager);
		// Delete asks in an AlertDialog, and its positive button sends the request. The list then
		// reloads without the row and keeps the other.
		again.findViewById(R.id.delete_addressinfo_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> again.isFinishing() && "删除成功".equals(toast())));
		assertTrue(Host.until(() -> find(manager.findViewById(R.id.maneger_address_layout), "赵六六  13900000066") == null
				&& find(manager.findViewById(R.id.maneger_address_layout), "王五  13912345678") != null));
	}

	@Test
	public void myOrdersListsFiltersSearchesShowsPaysNowAndDeletes() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		ShoppingCarListActivity cart = Host.cart(main, "手工麻花");
		// One "+" on the new row makes the order 2 pieces, and the order's id is read from the
		// static `order_list` for lookups below.
		row(cart, R.id.shoppingCarListView, "手工麻花").findViewById(R.id.shopping_list_item_item_number_add).performClick();
		// Back from the order screen needs no refresh underneath, so `under` is null.
		back(Host.order(cart), null);
		back(cart, main);
		String id = "" + ShoppingCarListActivity.order_list.get(0).id;
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);

		main.findViewById(R.id.my_info_allorder).performClick();
		Activity all = orders(main);
		assertTrue(rows(all, android.R.id.list).size() >= 2);
		// Row 0 of the all-orders list is the order just created.
		assertEquals(id, text(rows(all, android.R.id.list).get(0), R.id.user_info_all_order_order_number));
		back(all, main);

		main.findViewById(R.id.my_infor_waiting_payment).performClick();
		Activity unpaid = orders(main);
		assertEquals("待付款订单", text(unpaid, R.id.main_title_view));
		for (View r : rows(unpaid, android.R.id.list))
			assertEquals("未付款", text(r, R.id.user_info_all_order_order_state));
		View mine = row(unpaid, android.R.id.list, id);
		// Count and total of the unpaid order: ×2 and 2 × 12.5 = ￥25.0.
		assertEquals("×2", text(mine, R.id.user_info_all_order_order_buy_count));
		assertEquals("￥25.0", text(mine, R.id.user_info_all_order_order_money));
		mine.findViewById(R.id.user_info_all_order_order_btn).performClick();
		UserInfoAllOrderDetailActivity detail = open(unpaid);
		// The detail loads asynchronously, and its total is shown without the currency sign.
		assertTrue(Host.until(() -> "25.0".equals(text(detail, R.id.user_info_all_order_order_total_price))));
		assertEquals("手工麻花", text(detail, R.id.user_info_all_order_order_name));
		assertEquals("王记小面  seller2", text(detail, R.id.user_info_all_order_order_seller_name));
		assertEquals("张三", text(detail, R.id.user_info_all_order_order_receive_name));
		// Pay now opens the check screen with this order's amount and the default receiver; back
		// returns to the detail.
		detail.findViewById(R.id.user_info_all_order_payment_at_once).performClick();
		ShoppingOrderCheckActivity check = open(detail);
		assertEquals("张三\n龙溪街道1号", text(check, R.id.shopping_order_check_receiver_info));
		assertEquals("应付金额：￥25.0", text(check, R.id.shopping_order_check_ensure_payment_price));
		back(check, detail);

		// Deleting finishes the detail screen and the unpaid list reloads without the order.
		detail.findViewById(R.id.user_info_all_order_order_delete).performClick();
		assertTrue(Host.until(() -> detail.isFinishing() && "删除订单成功!".equals(toast())));
		assertTrue(Host.until(() -> find(unpaid.findViewById(R.id.user_info_all_order_fragement), id) == null));
		back(unpaid, main);

		main.findViewById(R.id.my_infor_waiting_receive).performClick();
		Activity shipped = orders(main);
		// The waiting-receive list holds the one shipped order.
		assertEquals(1, rows(shipped, android.R.id.list).size());
		assertEquals("已发 货", text(rows(shipped, android.R.id.list).get(0), R.id.user_info_all_order_order_state));
		// Search matches the goods name. A word not in it leaves the empty-list text, and a
		// matching word lists the row again.
		search(shipped, "麻花");
		assertEquals("当前还没有订单信息噢!", text(shipped, R.id.fragment_not_have_data));
		search(shipped, "洗衣");
		assertEquals("洗衣液2kg", text(rows(shipped, android.R.id.list).get(0), R.id.user_info_all_order_order_name));
	}

	@Test
	public void favouriteGoodsListOpenAndRemove() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		main.findViewById(R.id.my_info_dear_collect).performClick();
		Activity favourites = open(main);
		// The favourites fragment loads asynchronously, so the list is polled for before its rows
		// are read.
		assertTrue(Host.until(() -> favourites.findViewById(android.R.id.list) != null));
		View paper = row(favourites, android.R.id.list, "抽纸10包");
		assertEquals("￥19.9", text(paper, R.id.collect_goods_list_item_fee));
		click(favourites, android.R.id.list, "抽纸10包");
		ShoppingDetailActivity detail = Host.next(favourites);
		assertTrue(Host.until(() -> detail.findViewById(R.id.shopping_detail_title) != null));
		// sharing it tells the loaded price and summary, not the favourite's empty ones
		assertEquals(19.9f, ShoppingDetailActivity.goods.price, 0);
		assertEquals("抽纸10包，限时特购。", ShoppingDetailActivity.goods.summary);

		ListView list = (ListView) favourites.findViewById(android.R.id.list);
		int at = list.getPositionForView(paper);
		// The long click goes straight to the list's listener with the row's adapter position and
		// id.
		list.getOnItemLongClickListener().onItemLongClick(list, paper, at, list.getItemIdAtPosition(at));
		// The dialog's ok view confirms removal; the list then reloads without the row.
		ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
		assertTrue(Host.until(() -> "删除收藏成功!".equals(toast())));
		assertTrue(Host.until(() -> find(favourites.findViewById(R.id.user_info_collect_goods_fragement), "抽纸10包") == null));
	}

	@Test
	public void reviewWaitingGoodsThenSeeItUnderMyReviews() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		main.findViewById(R.id.my_infor_waiting_comment).performClick();
		MyCommentActivity waiting = open(main);
		assertEquals("待评论", text(waiting, R.id.main_title_view));
		assertTrue(Host.until(() -> waiting.findViewById(android.R.id.list) != null));
		assertEquals(1, rows(waiting, android.R.id.list).size());
		View mahua = row(waiting, android.R.id.list, "手工麻花");
		assertEquals("×2", text(mahua, R.id.goods_number));
		mahua.findViewById(R.id.write_comment_on_btn).performClick();
		GoodsCommentActivity write = open(waiting);
		assertEquals("手工麻花", text(write, R.id.setDeftultTitle));
		// Submitting with no text is refused before any request.
		write.findViewById(R.id.business_part_ssubmit_replay_content).performClick();
		assertEquals("亲，你还是说点什么撒!", toast());
		// Total 5, service 4, price 2, environment 3; they come back below as 5 stars and as 4.0,
		// 2.0 and 3.0.
		rate(write, R.id.business_part_comment_total_score_bar, 5);
		rate(write, R.id.business_part_comment_service_score_bar, 4);
		rate(write, R.id.business_part_comment_price_score_bar, 2);
		rate(write, R.id.business_part_comment_enevorinment_score_bar, 3);
		((EditText) write.findViewById(R.id.business_part_replay_content)).setText("麻花很酥，家里人都爱吃。");
		write.findViewById(R.id.business_part_ssubmit_replay_content).performClick();
		assertTrue(Host.until(() -> write.isFinishing() && "评论成功!".equals(toast())));
		// The waiting list reloads empty once the review is saved, so the no-purchases text shows.
		assertTrue(Host.until(() -> "您还没有购买过商品噢!".equals(text(waiting, R.id.fragment_not_have_data))));
		// The header's left view closes the list, and the mine page is resumed by hand.
		waiting.findViewById(R.id.main_header_left_view).performClick();
		resume(main);

		main.findViewById(R.id.my_info_my_comment).performClick();
		MyCommentActivity reviews = open(main);
		assertEquals("我的评论", text(reviews, R.id.main_title_view));
		assertTrue(Host.until(() -> reviews.findViewById(android.R.id.list) != null));
		View mine = row(reviews, android.R.id.list, "麻花很酥，家里人都爱吃。");
		assertEquals("手工麻花", text(mine, R.id.goods_name));
		// Sub-scores show as one-decimal text, and the total shows as the rating bar's stars.
		assertEquals("4.0", text(mine, R.id.serve_txt));
		assertEquals("3.0", text(mine, R.id.environment_txt));
		assertEquals("2.0", text(mine, R.id.price_txt));
		assertEquals(5f, ((RatingBar) mine.findViewById(R.id.ratingbar)).getRating(), 0f);
		assertEquals(View.GONE, mine.findViewById(R.id.write_comment_on_btn).getVisibility());
		// `row` throws when no row matches, so this line checks that an earlier review is still
		// listed.
		row(reviews, android.R.id.list, "味道很正，下次还买。");
	}

	@Test
	public void cartAndAddressFormRefuseWhatTheyCannotDo() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "lisi", "654321");
		ShoppingCarListActivity cart = Host.cart(main, "抽纸10包");
		// With nothing ticked, delete and create order each stop at a toast.
		cart.findViewById(R.id.shopping_car_delete).performClick();
		assertEquals("请选择你要删除的商品!", toast());
		cart.findViewById(R.id.shopping_create_order).performClick();
		assertEquals("请选择创建订单的商品!", toast());
		row(cart, R.id.shoppingCarListView, "抽纸10包").findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		cart.findViewById(R.id.shopping_create_order).performClick();
		// Ticked goods but no default address: create order toasts, hides its progress dialog and
		// opens the address manager, and the cart keeps its row.
		assertTrue(Host.until(() -> "请先选择默认收获地址!".equals(toast())));
		assertFalse(cart.dialog.isShowing());
		ShoppingReceivingAddressManeger manager = open(cart);
		assertEquals(1, rows(cart, R.id.shoppingCarListView).size());

		manager.findViewById(R.id.shipping_maneger_address_btn).performClick();
		ShippingAddAddressActivity add = open(manager);
		// An empty form is refused first.
		add.findViewById(R.id.save_addressinfo_btn).performClick();
		assertEquals("所填内容不能为空", toast());
		// The region is picked as well, so the form's next refusal is the 12345678901 phone.
		fill(add, "王五", "12345678901", "400020");
		pickDistrict(add);
		add.findViewById(R.id.save_addressinfo_btn).performClick();
		assertEquals("电话号码格式不正确", toast());
		// A zip of four digits is refused, and the form stays open.
		fill(add, "王五", "13912345678", "4000");
		add.findViewById(R.id.save_addressinfo_btn).performClick();
		assertEquals("邮编为6位数字", toast());
		assertFalse(add.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	/** The order list that the mine page opened, once loaded. */
	private static Activity orders(MainActivity main) throws Exception {
		// The order fragment loads asynchronously, so the caller gets the screen only once its
		// list exists.
		Activity list = open(main);
		assertTrue(Host.until(() -> list.findViewById(android.R.id.list) != null));
		return list;
	}

	private static void search(Activity orders, String key) throws Exception {
		((EditText) orders.findViewById(R.id.my_info_all_order_search_content)).setText(key);
		orders.findViewById(R.id.my_info_all_order_search_btn).performClick();
		// One second is passed so the filtered list is shown before the caller reads it.
		Host.pass(1);
	}

	/** The add form with the district picker; saved, back on the refreshed address list. */
	private static void addAddress(ShoppingReceivingAddressManeger manager, String name, String phone) throws Exception {
		// The manager's content loads asynchronously, so the add button is polled for before it is
		// clicked.
		assertTrue(Host.until(() -> manager.findViewById(R.id.shipping_maneger_address_btn) != null));
		manager.findViewById(R.id.shipping_maneger_address_btn).performClick();
		ShippingAddAddressActivity add = open(manager);
		pickDistrict(add);
		// After picking, the form shows the region label and the joined province, city and county.
		assertEquals("所在地区：", text(add, R.id.left_address_textview));
		assertEquals("重庆重庆市江北区", text(add, R.id.left_address_editview));
		fill(add, name, phone, "400020");
		add.findViewById(R.id.save_addressinfo_btn).performClick();
		assertTrue(Host.until(() -> add.isFinishing() && "保存成功".equals(toast())));
		// Waits for the reloaded list to show name, two spaces and phone.
		assertTrue(Host.until(() -> find(manager.findViewById(R.id.maneger_address_layout), name + "  " + phone) != null));
	}

	/** Province, city, county in the picker (going back up once); its answer goes back to the form. */
	private static void pickDistrict(Activity form) throws Exception {
		// The picker is one list whose rows change level from province to city to county, and its
		// header row goes back up a level.
		form.findViewById(R.id.address_layout).performClick();
		ShippingSelectDistrict district = open(form);
		click(district, R.id.shipping_select_city_layout, "重庆");
		click(district, R.id.shipping_select_city_layout, "重庆市");
		click(district, R.id.shipping_select_city_layout, "重庆"); // its header: back to the provinces
		click(district, R.id.shipping_select_city_layout, "重庆");
		click(district, R.id.shipping_select_city_layout, "重庆市");
		click(district, R.id.shipping_select_city_layout, "江北区");
		assertTrue(district.isFinishing());
		// The finished picker's result is handed to the form's result handling by hand, using the
		// picker's own intent.
		shadowOf(form).receiveResult(district.getIntent(), shadowOf(district).getResultCode(), shadowOf(district).getResultIntent());
	}

	/**
	 * The street is fixed, and name, phone and zip vary per case; the region is left to
	 * `pickDistrict`.
	 */
	private static void fill(Activity form, String name, String phone, String zip) {
		((EditText) form.findViewById(R.id.left_street_editview)).setText("观音桥步行街8号");
		((EditText) form.findViewById(R.id.left_name_editview)).setText(name);
		((EditText) form.findViewById(R.id.left_phone_editview)).setText(phone);
		((EditText) form.findViewById(R.id.left_zipcode_editview)).setText(zip);
	}

	private static void rate(Activity a, int bar, float stars) {
		((RatingBar) a.findViewById(bar)).setRating(stars);
	}

	/** Taps the list row that shows this text. */
	private static void click(Activity a, int listId, String text) throws Exception {
		// ListView children are only the visible rows, so the child index is the adapter position
		// minus the first visible position. One second is then passed so the click's effects show.
		ListView list = (ListView) a.findViewById(listId);
		int at = list.getPositionForView(row(a, listId, text));
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
		Host.pass(1);
	}

	private static void resume(Activity a) throws Exception {
		// Calls `onResume` directly so a screen that should show again refreshes, then passes one
		// second.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		Host.pass(1);
	}

	/** The back key on the top screen; the one under it shows again. */
	private static void back(Activity top, Activity under) throws Exception {
		top.onBackPressed();
		assertTrue(top.isFinishing());
		// A null `under` means no screen below needs refreshing.
		if (under != null)
			resume(under);
		Host.pass(1);
	}

	/** The rows a list shows (header and footer rows left out). */
	private static List<View> rows(Activity a, int listId) {
		// A missing list gives an empty result, so callers can poll before the list exists.
		ListView list = (ListView) a.findViewById(listId);
		List<View> rows = new ArrayList<View>();
		if (list == null)
			return rows;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each visible child maps to first visible position plus index. Only positions from
			// the header count up to count minus footers are kept: with one header, three items
			// and all visible, children 1 to 3 are returned.
			int pos = list.getFirstVisiblePosition() + i;
			if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount())
				rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static View row(Activity a, int listId, String text) {
		// Returns the first visible row that shows the text in any of its views, and fails the
		// test when none does.
		for (View r : rows(a, listId))
			if (find(r, text) != null)
				return r;
		throw new AssertionError("no row " + text);
	}
}
