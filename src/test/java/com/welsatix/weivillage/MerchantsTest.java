/*
 * Robolectric tests that drive the merchant and goods screens from the main screen, with
 * Host.server() called before each test. Each test clicks through screens, waits with Host.until
 * for the asynchronous loads, and then checks row texts, rating bars, toasts and started intents.
 * The private helpers find the first ListView under an activity or view through Host.list, build
 * every adapter row with getView, and read or tap rows by the text of a TextView. The @After
 * method resets static fields on the list and cart activities, because those statics outlive a
 * single activity and would otherwise carry a page size, a category or a cart item into the next
 * test.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static host.Host.started;
import static host.Host.text;
import static host.Host.toast;
import host.Host;

/** Merchants (list by category, detail, reviews) and goods (list, detail). */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

	@Before
	public void server() {
		Host.server();
	}

	/** Each test is a new start of the app: the static page size, categories and goods for the cart as at a fresh start. */
	@After
	public void freshStart() {
		// merchantListPagesAndFiltersByTwoLevelCategory lowers the page size to 2, so without this
		// reset the next test would also get pages of two.
		BusinessPartListActivity.number = 10;
		BusinessPartListActivity.cid = 0;
		ShoppingListActivity.cid = 0;
		// The buy button on a goods detail stores the chosen item here (see
		// goodsDetailFavouriteShareAndAddToCart); clearing it stops a later test from seeing that
		// item.
		ShoppingCarListActivity.goods = null;
	}

	@Test
	public void merchantListPagesAndFiltersByTwoLevelCategory() throws Exception {
		MainActivity main = Host.main();
		BusinessPartListActivity.number = 2; // three merchants in the seed: pages of two

		// The tile starts the merchant list, and Host.next returns that started activity; its rows
		// arrive asynchronously, so the check polls until two titles exist.
		main.findViewById(R.id.main_layout_business).performClick();
		BusinessPartListActivity list = Host.next(main);
		assertTrue(Host.until(() -> names(list, R.id.business_part_list_item_title).size() == 2));
		assertEquals(List.of("邻家超市", "王记小面"), names(list, R.id.business_part_list_item_title));
		// Load more asks for the next page; with a page size of 2 it brings only the third
		// merchant.
		list.findViewById(R.id.loadMoreView).performClick();
		assertTrue(Host.until(() -> names(list, R.id.business_part_list_item_title).size() == 3));
		assertEquals("山城老火锅", names(list, R.id.business_part_list_item_title).get(2));
		// This reads raw adapter rows, which also count rows without a title view, so index 4 here
		// runs ahead of the names() index 2 for the same third merchant.
		assertEquals(5f, ((RatingBar) rows(list).get(4).findViewById(R.id.business_part_list_item_evaluation)).getRating(), 0);
		ListView lv = list(list);
		// The last adapter position is the footer, and tapping it must start no activity.
		int foot = lv.getAdapter().getCount() - 1;
		lv.performItemClick(rows(list).get(foot), foot, lv.getAdapter().getItemId(foot));
		assertNull(shadowOf(list).getNextStartedActivity());

		// In the category picker the left list holds the top categories and the right list the
		// children of the selected top one; before any tap it already shows the three food
		// subcategories.
		GroupByActivity group = Host.groupBy(list);
		ListView top = (ListView) group.findViewById(R.id.listView), sub = (ListView) group.findViewById(R.id.listView2);
		assertEquals(List.of("美食", "购物"), names(top, R.id.item_left_text));
		assertEquals(List.of("火锅", "小吃", "烧烤"), names(sub, R.id.item_left_text));
		tap(sub, R.id.item_left_text, "火锅");
		// Picking a subcategory closes the picker, and the merchant list reloads with only that
		// category's merchant and a title naming the category.
		assertTrue(group.isFinishing());
		assertTrue(Host.until(() -> names(list, R.id.business_part_list_item_title).equals(List.of("山城老火锅"))));
		assertEquals("商家·火锅", text(list, R.id.setDeftultTitle));
	}

	@Test
	public void merchantDetailSharesCallsShowsMapAlbumAndItsGoods() throws Exception {
		BusinessPartDetailActivity detail = merchant(Host.main(), "王记小面");
		// This merchant has no reviews, so service, environment and price all read 0.
		assertEquals("服务：0环境：0 价格：0", text(detail, R.id.business_detail_service_environment_price));
		detail.findViewById(R.id.showRightShareView).performClick();
		// The result is ignored; the call gives the share request its turn before toast() is read.
		Host.until(() -> true);
		assertEquals("分享成功!", toast());

		detail.findViewById(R.id.business_detail_call_phone).performClick();
		// Calling uses ACTION_DIAL with a tel: URI built from the merchant's phone, so the dialer
		// opens without placing the call.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:023-68000002", call.getDataString());

		Host.tap(detail.findViewById(R.id.business_detail_look_line_way));
		BusinessPartMapActivity map = Host.next(detail);
		Host.pass(1);
		assertEquals("王记小面 渝北区龙溪街道35号", text(map, R.id.local_txt));
		// The map is centred on the merchant's stored coordinates, checked to within 1e-9 degrees.
		assertEquals(29.6065, map.mBaiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals(106.5135, map.mBaiduMap.getMapStatus().target.longitude, 1e-9);

		Host.tap(detail.findViewById(R.id.business_detail_business_image));
		BusinessPartPhotoAlbumActivity album = Host.next(detail);
		ViewPager pager = (ViewPager) album.findViewById(R.id.photoAblumViewPager);
		// Album page 0 holds one picture of this merchant.
		assertTrue(Host.until(() -> grid(pager, 0).getCount() == 1));
		// The tab strip's first child holds the tab views, and the fourth tab is the one showing
		// every picture.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) album.findViewById(R.id.photoAblumTabs)).getChildAt(0);
		assertEquals("全部", ((TextView) tabs.getChildAt(3)).getText().toString());
		tabs.getChildAt(3).performClick();
		// The fragment for page 3 has no view until its tab is selected, so grid() returns null
		// until then and the null check must come first.
		assertTrue(Host.until(() -> grid(pager, 3) != null && grid(pager, 3).getCount() == 3));
		GridView all = grid(pager, 3);
		// Tapping picture 1 opens a popup viewer whose pager holds all three pictures of that tab,
		// not only the tapped one.
		all.performItemClick(all.getAdapter().getView(1, null, all), 1, 1);
		PopupWindow viewer = shadowOf(album.getApplication()).getLatestPopupWindow();
		assertTrue(viewer.isShowing());
		assertEquals(3, ((ViewPager) viewer.getContentView().findViewById(R.id.show_images_viewpager)).getAdapter().getCount());

		Host.tap(detail.findViewById(R.id.business_detail_buy));
		ShoppingListActivity goods = Host.next(detail);
		// Buy opens the goods list limited to this merchant, and it holds a single item.
		assertTrue(Host.until(() -> names(goods, R.id.shopping_list_item_title).equals(List.of("手工麻花"))));
	}

	@Test
	public void merchantReviewsListAndWriteOneWithStars() throws Exception {
		MainActivity main = Host.main();
		// Reviews can only be written after login (see
		// withoutLoginReviewFavouriteAndCartOpenTheLoginScreen).
		Host.login(main, "lisi", "654321");
		BusinessPartDetailActivity detail = merchant(main, "山城老火锅");
		detail.findViewById(R.id.business_detail_comment_count).performClick();
		BusinessPartCommentListActivity comments = Host.next(detail);
		assertTrue(Host.until(() -> names(comments, R.id.business_part_comment_list_item_content).equals(List.of("味道正宗，服务热情。"))));
		assertEquals("已有1人评论", text(comments, R.id.business_comment_list_comments));

		comments.findViewById(R.id.footLayout).performClick();
		BusinessPartCommentReplyActivity reply = Host.next(comments);
		assertEquals("山城老火锅", text(reply, R.id.setDeftultTitle));
		int[] bars = { R.id.business_part_comment_total_score_bar, R.id.business_part_comment_service_score_bar,
				R.id.business_part_comment_price_score_bar, R.id.business_part_comment_enevorinment_score_bar };
		int[] stars = { 3, 3, 2, 4 };
		// Each bar gets a real touch at the given star rather than setRating, so the activity's
		// listener updates the score label beside it.
		for (int i = 0; i < bars.length; i++)
			touch((RatingBar) reply.findViewById(bars[i]), stars[i]);
		assertEquals("3.0分", text(reply, R.id.business_part_comment_total_score_content));
		assertEquals("4.0分", text(reply, R.id.business_part_comment_enevorinment_score_content));
		((EditText) reply.findViewById(R.id.business_part_replay_content)).setText("锅底不错，就是有点吵。");
		reply.findViewById(R.id.business_part_ssubmit_replay_content).performClick();
		// A successful submit closes the reply screen and returns to the comment list, which
		// reloads with the new review first and the reviewer's name on it.
		assertTrue(Host.until(reply::isFinishing));
		assertEquals("评论成功!", toast());
		assertTrue(Host.until(() -> names(comments, R.id.business_part_comment_list_item_content).size() == 2));
		assertEquals("锅底不错，就是有点吵。", names(comments, R.id.business_part_comment_list_item_content).get(0));
		assertEquals("李四", names(comments, R.id.business_part_comment_list_item_name).get(0));
		assertEquals("已有2人评论", text(comments, R.id.business_comment_list_comments));
		// The list header shows averages over both reviews: total (5+3)/2 = 4 and price (4+2)/2 =
		// 3.
		assertEquals(4f, ((RatingBar) comments.findViewById(R.id.business_comment_list_evaluation_total)).getRating(), 0);
		assertEquals(3f, ((RatingBar) comments.findViewById(R.id.business_comment_list_evaluation_price)).getRating(), 0);

		// 详情页按评论数平均总分: (5+3)/2, 服务(5+3)/2, 环境(4+4)/2, 价格(4+2)/2
		BusinessPartDetailActivity again = merchant(main, "山城老火锅");
		// A fresh detail page is opened so the averages are read after the new review, not from
		// the page loaded before it.
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.business_detail_evaluation)).getRating(), 0);
		assertEquals("服务：4环境：4 价格：3", text(again, R.id.business_detail_service_environment_price));
	}

	@Test
	public void goodsListByTwoLevelCategoryAndPaging() throws Exception {
		MainActivity main = Host.main();
		main.findViewById(R.id.main_layout_shopping).performClick();
		ShoppingListActivity list = Host.next(main);
		// The four goods fill less than one page, so load more only shows the no-more-data toast.
		assertTrue(Host.until(() -> names(list, R.id.shopping_list_item_title).size() == 4));
		assertEquals(List.of("抽纸10包", "洗衣液2kg", "手工麻花", "火锅底料500g"), names(list, R.id.shopping_list_item_title));
		assertEquals("原价：39.0", names(list, R.id.shopping_list_item_price_old).get(3));
		list.findViewById(R.id.loadMoreView).performClick();
		assertTrue(Host.until(() -> "没有更多数据了".equals(toast())));

		GroupByActivity group = Host.groupBy(list);
		assertEquals(List.of("食品", "日用"), names(group.findViewById(R.id.listView), R.id.item_left_text));
		// Tapping a top category refills the right list with its children; here "日用" has only
		// "清洁".
		tap(group.findViewById(R.id.listView), R.id.item_left_text, "日用");
		assertEquals(List.of("清洁"), names(group.findViewById(R.id.listView2), R.id.item_left_text));
		tap(group.findViewById(R.id.listView2), R.id.item_left_text, "清洁");
		assertTrue(group.isFinishing());
		assertEquals("同城购物·清洁", text(list, R.id.setDeftultTitle));
		assertTrue(Host.until(() -> names(list, R.id.shopping_list_item_title).equals(List.of("抽纸10包", "洗衣液2kg"))));
	}

	@Test
	public void goodsDetailFavouriteShareAndAddToCart() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		main.findViewById(R.id.main_layout_shopping).performClick();
		ShoppingListActivity list = Host.next(main);
		assertTrue(Host.until(() -> names(list, R.id.shopping_list_item_title).size() == 4));
		tap(list, R.id.shopping_list_item_title, "手工麻花");
		ShoppingDetailActivity detail = Host.next(list);
		// The detail views are inflated only after the goods have loaded, so the title view is
		// waited for before it is read.
		assertTrue(Host.until(() -> detail.findViewById(R.id.shopping_detail_title) != null));
		assertEquals("手工麻花", text(detail, R.id.shopping_detail_title));
		assertEquals("￥12.5", text(detail, R.id.shopping_detail_price_now));
		assertEquals("原价：18.0", text(detail, R.id.shopping_detail_price_old));

		// Favourite and share each answer with a toast once their request returns.
		detail.findViewById(R.id.showRightMenuView).performClick();
		assertTrue(Host.until(() -> "收藏成功!".equals(toast())));
		detail.findViewById(R.id.showShare).performClick();
		assertTrue(Host.until(() -> "分享成功!".equals(toast())));

		detail.findViewById(R.id.shopping_detail_to_business_detail).performClick();
		assertEquals(BusinessPartDetailActivity.class, Host.started(detail));
		// The merchant link hands the goods' merchant to the detail screen through this static
		// field, here merchant uid 2.
		assertEquals(2, BusinessPartDetailActivity.businessPart.uid);
		detail.findViewById(R.id.shopping_detail_buy).performClick();
		assertEquals(ShoppingCarListActivity.class, Host.started(detail));
		// Buy starts the cart screen and passes the item through the static goods field, which
		// freshStart clears.
		assertEquals(2, ShoppingCarListActivity.goods.id);
		assertEquals("手工麻花", ShoppingCarListActivity.goods.title);
	}

	@Test
	public void withoutLoginReviewFavouriteAndCartOpenTheLoginScreen() throws Exception {
		BusinessPartDetailActivity detail = merchant(Host.main(), "邻家超市");
		detail.findViewById(R.id.business_detail_comment_count).performClick();
		BusinessPartCommentListActivity comments = Host.next(detail);
		assertTrue(Host.until(() -> comments.findViewById(R.id.footLayout) != null));
		comments.findViewById(R.id.footLayout).performClick();
		// Without login the write-review footer opens the login screen instead of the reply
		// screen.
		assertEquals(UserLoginActivity.class, started(comments));

		Host.tap(detail.findViewById(R.id.business_detail_buy));
		ShoppingListActivity list = Host.next(detail);
		// Entered from "邻家超市", the goods list shows only that merchant's two items.
		assertTrue(Host.until(() -> names(list, R.id.shopping_list_item_title).size() == 2));
		tap(list, R.id.shopping_list_item_title, "洗衣液2kg");
		ShoppingDetailActivity goods = Host.next(list);
		assertTrue(Host.until(() -> goods.findViewById(R.id.shopping_detail_buy) != null));
		goods.findViewById(R.id.showRightMenuView).performClick();
		assertEquals(UserLoginActivity.class, started(goods));
		goods.findViewById(R.id.shopping_detail_buy).performClick();
		assertEquals(UserLoginActivity.class, started(goods));
		// Besides the two login screens already checked, nothing else was started.
		assertNull(shadowOf(goods).getNextStartedActivity());
	}

	@Test
	public void emptyReviewIsRefusedAndEmptyCategoryShowsNoMerchants() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		// This leaves "山城老火锅" as the last merchant detail opened, so the review written below from
		// the goods of "王记小面" must not go to it.
		merchant(main, "山城老火锅");
		// from a goods page of another merchant (王记小面): its reviews, write one; it goes to that merchant
		main.findViewById(R.id.main_layout_shopping).performClick();
		ShoppingListActivity goodsList = Host.next(main);
		assertTrue(Host.until(() -> names(goodsList, R.id.shopping_list_item_title).contains("手工麻花")));
		tap(goodsList, R.id.shopping_list_item_title, "手工麻花");
		ShoppingDetailActivity goods = Host.next(goodsList);
		assertTrue(Host.until(() -> goods.findViewById(R.id.shopping_detail_comment_count) != null));
		goods.findViewById(R.id.shopping_detail_comment_count).performClick();
		BusinessPartCommentListActivity comments = Host.next(goods);
		assertTrue(Host.until(() -> comments.findViewById(R.id.footLayout) != null));
		comments.findViewById(R.id.footLayout).performClick();
		BusinessPartCommentReplyActivity reply = Host.next(comments);
		// Submitting with empty content gives a toast, and the reply screen stays open.
		reply.findViewById(R.id.business_part_ssubmit_replay_content).performClick();
		assertEquals("亲，你还是说点什么撒!", toast());
		Host.until(() -> true);
		assertFalse(reply.isFinishing());
		((EditText) reply.findViewById(R.id.business_part_replay_content)).setText("麻花香脆。");
		reply.findViewById(R.id.business_part_ssubmit_replay_content).performClick();
		assertTrue(Host.until(() -> names(comments, R.id.business_part_comment_list_item_content).contains("麻花香脆。")));

		main.findViewById(R.id.main_layout_business).performClick();
		BusinessPartListActivity list = Host.next(main);
		assertTrue(Host.until(() -> names(list, R.id.business_part_list_item_title).size() == 3));
		GroupByActivity group = Host.groupBy(list);
		// With the first top category selected by default, "烧烤" has no merchants, so the list
		// shows its no-data view instead of rows.
		tap(group.findViewById(R.id.listView2), R.id.item_left_text, "烧烤");
		assertTrue(Host.until(() -> list.findViewById(R.id.fragment_not_have_data) != null));
		assertEquals("还没有商家噢!", text(list, R.id.fragment_not_have_data));
	}

	/** From the main screen: the merchants tile, then the merchant with that name; its detail once loaded. */
	private static BusinessPartDetailActivity merchant(MainActivity main, String name) throws Exception {
		// Returns the detail once its title view exists and matches the name; this fails the test
		// if the merchant never appears.
		main.findViewById(R.id.main_layout_business).performClick();
		BusinessPartListActivity list = Host.next(main);
		assertTrue(Host.until(() -> names(list, R.id.business_part_list_item_title).contains(name)));
		tap(list, R.id.business_part_list_item_title, name);
		BusinessPartDetailActivity detail = Host.next(list);
		assertTrue(Host.until(() -> detail.findViewById(R.id.business_detail_title) != null));
		assertEquals(name, text(detail, R.id.business_detail_title));
		return detail;
	}


	/** The grid of the album's page at that position, once its fragment has a view. */
	private static GridView grid(ViewPager pager, int position) {
		// Before the fragment at that position has created its view, getView is null and so is the
		// result.
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
		return page == null ? null : (GridView) page.findViewById(R.id.photoAblumGridView);
	}

	/** A finger lifted on the given star of a rating bar. */
	private static void touch(RatingBar bar, int star) {
		// This aims 0.2 of a star short of the star's right edge, so the touch falls inside that
		// star. For example, width 500, no padding, 5 stars and star 3 give 500 × 2.8 / 5 = 280.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.2f) / bar.getNumStars();
		float y = bar.getHeight() / 2f;
		// A down event and then an up event 10 ms later at the same point, so the bar takes it as
		// a finished touch on that star.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The texts that the rows of the first list under root show in the views with the given id. */
	private static List<String> names(Object root, int id) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(root)) {
			View t = row.findViewById(id);
			// Rows without a TextView of this id, such as a footer, are skipped, so indices here
			// count only matching rows.
			if (t instanceof TextView)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	/** Every row of the list (also those scrolled out of sight), as its adapter draws it. */
	private static List<View> rows(Object root) {
		List<View> out = new ArrayList<View>();
		ListView lv = list(root);
		// getView with a null convertView builds a new view for each position, so off-screen rows
		// are included too; when no list is found, the result is empty.
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++)
			out.add(lv.getAdapter().getView(i, null, lv));
		return out;
	}

	/** Taps the row of the list showing the text in the view with the given id. */
	private static void tap(Object root, int id, String text) {
		ListView lv = list(root);
		List<View> rows = rows(root);
		for (int i = 0; i < rows.size(); i++) {
			View t = rows.get(i).findViewById(id);
			if (t instanceof TextView && ((TextView) t).getText().toString().equals(text)) {
				// A row whose text view has its own click listener is clicked directly; otherwise
				// the tap goes through the list's item click with that row's position and id.
				if (t.hasOnClickListeners())
					t.performClick();
				else
					lv.performItemClick(rows.get(i), i, lv.getAdapter().getItemId(i));
				return;
			}
		}
		// Failing here names the missing text instead of leaving the test to fail later on a null.
		throw new AssertionError("no row " + text);
	}

	private static ListView list(Object root) {
		// An activity is searched from its decor view, and any other root is taken to be a View.
		return Host.list(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root);
	}
}
