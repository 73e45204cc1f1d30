/*
 * Drives the convenience-information screens end to end under Robolectric, against the server that
 * Host starts for each test. Each test reaches the entry list through open(), from the main
 * screen's home tile, often after login(). It then walks one flow: category and typed or voice
 * search, the detail screen, the add form, entries saved on the phone, the nearby map, or the
 * reviewer's audit list. The helpers at the bottom read rows as the list adapters draw them, so
 * the checks follow what a user would see. Robolectric keeps the app's static fields between tests
 * in one JVM, so reset() clears them and the stub properties after every test.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.welsatix.database.ORMOpearationDao;
import com.welsatix.hl.ui.AddStoreActivity;
import com.welsatix.hl.ui.MapActivity;
import com.welsatix.hl.ui.SellerLocationMapView;
import com.welsatix.hl.ui.widget.WheelView;
import com.welsatix.table.ConvenienceInforamtion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static host.Host.list;
import static host.Host.tap;
import static host.Host.text;
import static host.Host.toast;
import host.Host;
import server.Server;

/** Convenience info (browse and search, detail, add, saved on the phone, nearby map, audit). */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceTest {

	/**
	 * Entries the server's seed data puts in the unfiltered list. Checks use containsAll, so
	 * entries added by other flows do not break them.
	 */
	private static final List<String> SEEDS = List.of("社区诊所", "康民大药房", "老李家电维修", "好帮手家政");

	@Before
	public void server() {
		// Runs before every test, so each screen has a server to call. Later calls to
		// Host.server() in the tests use it for its port and its tables.
		Host.server();
	}

	/** What onDestroy would reset when the screens close (Robolectric keeps the app's statics between tests). */
	@After
	public void reset() {
		// The stub properties set by the voice and location tests would otherwise reach the next
		// test's screens.
		System.clearProperty("stub.speech.text");
		System.clearProperty("stub.location.latitude");
		System.clearProperty("stub.location.longitude");
		// Left non-zero, these statics would start the next test's list filtered or paged from an
		// earlier position.
		ConvenienceInformationListActivity.cid = 0;
		ConvenienceInformationListActivity.FP_TYPE = 0;
		ConvenienceInformationListActivity.start_id = 0;
		AuditFpActivity.instance = null;
		AuditFpActivity.start_id = 0;
	}

	@Test
	public void browseByCategoryTypedAndVoiceSearch() throws Exception {
		// Opened without login, so the list shows what any visitor sees.
		ConvenienceInformationListActivity list = open(Host.main());
		// Host.until polls, so this waits for the first list request to finish.
		assertTrue(Host.until(() -> names(list).containsAll(SEEDS)));
		assertTrue(!names(list).contains("江北家政"));

		GroupByActivity group = Host.groupBy(list);
		// texts() reads laid-out children, so only the category rows that are actually on screen
		// count.
		ListView top = (ListView) group.findViewById(R.id.listView), sub = (ListView) group.findViewById(R.id.listView2);
		assertEquals(List.of("生活服务", "医疗健康"), texts(top, R.id.item_left_text));
		assertEquals(List.of("家政", "维修"), texts(sub, R.id.item_left_text));
		// A second-level row both closes the menu and filters the list. The title then gains the
		// category after a middle dot.
		row(sub, "维修").performClick();
		assertTrue(group.isFinishing());
		assertTrue(Host.until(() -> names(list).equals(List.of("老李家电维修"))));
		assertEquals("便民信息·维修", text(list, R.id.setDeftultTitle));

		((EditText) list.findViewById(R.id.editcConvenienceInfo)).setText("药房");
		list.findViewById(R.id.search_btn).performClick();
		assertTrue(Host.until(() -> names(list).equals(List.of("康民大药房"))));
		// The header shows the typed term wrapped in quotes.
		assertEquals("\"药房\"", text(list, R.id.search_context_txt));

		// The stub speech property supplies the recognised text, including a trailing full stop
		// that the box must not keep.
		System.setProperty("stub.speech.text", "社区诊所。");
		list.findViewById(R.id.voice_btn).performClick();
		// Checked right after the click: the box still holds the typed term. It changes only when
		// the voice result arrives, and then it lacks the full stop.
		assertEquals("药房", text(list, R.id.editcConvenienceInfo)); // no full-list request beside the voice search
		assertTrue(Host.until(() -> names(list).equals(List.of("社区诊所"))));
		assertEquals("社区诊所", text(list, R.id.editcConvenienceInfo));

		// a recreate (onDestroy clears the statics) keeps the search
		Bundle state = new Bundle();
		// Saving state, destroying and rebuilding with the same intent mimics a configuration
		// change. The rebuilt list must come back with the voice search's single result, not the
		// full list.
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnSaveInstanceState(list, state);
		in.callActivityOnDestroy(list);
		ConvenienceInformationListActivity again = Robolectric.buildActivity(ConvenienceInformationListActivity.class, list.getIntent()).setup(state).get();
		assertTrue(Host.until(() -> names(again).equals(List.of("社区诊所"))));
	}

	@Test
	public void detailPhotosCallMapVoteAndReviewerApproves() throws Exception {
		// Logged in as the account that may review entries, so the audit buttons on the detail
		// screen are shown.
		ConvenienceInformationListActivity list = open(login("zhangsan", "123456"));
		assertTrue(Host.until(() -> names(list).contains("便民理发店")));
		click(list, "便民理发店");
		// Port 1 cannot be reached. The detail's first load fails and shows the failure title.
		// Setting the proxy back to the server's port lets the reload button succeed.
		Server.useProxy(1); // the server cannot be reached: the detail fails to load, its reload button loads it
		ConVenienceInfoMationDetail detail = Host.next(list);
		assertTrue(Host.until(() -> "加载失败".equals(text(detail, R.id.fp_info_title))));
		Server.useProxy(Host.server().port());
		tap(detail.findViewById(R.id.reset_comit_btn));
		assertTrue(Host.until(() -> "便民理发店".equals(text(detail, R.id.fp_detail_name))));
		assertEquals("李四", text(detail, R.id.fp_detail_principal_name));

		GridView photos = (GridView) detail.findViewById(R.id.sd_resume_upload_image_girdview);
		// The seeded entry has one photo. Clicking it opens a popup viewer whose pager holds that
		// single image.
		assertEquals(1, photos.getAdapter().getCount());
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(viewer.isShowing());
		ViewPager pages = (ViewPager) viewer.getContentView().findViewById(R.id.show_images_viewpager);
		assertEquals(1, pages.getAdapter().getCount());
		viewer.dismiss();

		TextView phone = (TextView) detail.findViewById(R.id.fp_detail_phone);
		((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class)[0].onClick(phone);
		assertEquals(Uri.parse("tel:13800000002"), shadowOf(detail).getNextStartedActivity().getData());

		tap(detail.findViewById(R.id.get_btn_address));
		ConvenienceDetailLocationMapView map = Host.next(detail);
		// One pass lets the map screen finish its layout before its title is read.
		Host.pass(1);
		assertEquals("便民理发店", text(map, R.id.map_title));
		// With no external map app installed, the navigation button shows an install prompt
		// instead of starting one.
		tap(map.findViewById(R.id.map_comit_btn));
		assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The vote count is shown as the button's text. After one tap it must read the old value
		// plus one, e.g. 4 becomes 5.
		String votes = text(detail, R.id.true_imgview);
		tap(detail.findViewById(R.id.true_imgview));
		assertTrue(Host.until(() -> text(detail, R.id.true_imgview).equals("" + (Integer.parseInt(votes) + 1))));
		// Approving hides the review buttons' layout once the server answers, and it toasts
		// success.
		tap(detail.findViewById(R.id.audit_success_btn));
		assertTrue(Host.until(() -> detail.findViewById(R.id.audit_praise_btn_layout).getVisibility() == View.GONE));
		assertEquals("审核成功", toast());
		// The detail is read again after approval. Its grid must still hold one photo, not the
		// photo added a second time.
		assertEquals(1, photos.getAdapter().getCount()); // the re-read detail shows its photo once
	}

	@Test
	public void addEntryWithPlaceHoursAndPhotoSavedThenSentForReview() throws Exception {
		// An ordinary account, so submitting goes to review.
		ConvenienceInformationListActivity list = open(login("lisi", "654321"));
		list.findViewById(R.id.radiobutton_add).performClick();
		AddStoreActivity add = Host.next(list);
		// One pass lets the form fill in its address from the stubbed location.
		Host.pass(1);
		assertEquals("重庆市渝北区双龙大道", text(add, R.id.add_edit_add_address));
		((EditText) add.findViewById(R.id.add_edit_add_store_name)).setText("阳光开锁");
		((EditText) add.findViewById(R.id.add_layout_principal_name)).setText("赵师傅");
		((EditText) add.findViewById(R.id.add_layout_principal_phone)).setText("13912345678");
		((EditText) add.findViewById(R.id.add_edit_summary)).setText("开锁换锁，随叫随到。");
		category(add, "生活服务", "家政");
		assertEquals("家政", text(add, R.id.add_btn_style_of_cooking));

		// Two rounds. With wait false, confirm comes right after the touch, before the address for
		// the picked point arrives, so the form shows the failure text. With wait true, one pass
		// lets the address arrive first.
		for (boolean wait : new boolean[] { false, true }) { // picked on the map, confirmed before and after its address came
			tap(add.findViewById(R.id.add_btn_select_address));
			// The request intent is peeked, not consumed, so the map's result can be handed back
			// to the form through receiveResult.
			Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
			MapActivity map = Host.next(add);
			Host.pass(1);
			// The projection turns the coordinate into a screen point. The tap then lands 80 px
			// right of and 120 px below it.
			Point p = map.mBaiduMap.getProjection().toScreenLocation(new LatLng(29.7183, 106.6310));
			p.offset(80, 120);
			map.mMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
			if (wait)
				Host.pass(1);
			tap(map.findViewById(R.id.map_comit_btn));
			shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
			assertEquals(wait ? "重庆市渝北区双龙大道" : "位置获取失败，请重试", text(add, R.id.add_edit_add_address));
		}

		// The second call turns the hour wheel of the dialog opened by the other time button. The
		// first button shows 08:00 because its minute wheel stays at 0.
		hour(add, R.id.add_btn_hour, 8);
		hour(add, R.id.add_btn_minute, 20);
		assertEquals("08:00", text(add, R.id.add_btn_hour));
		photo(add);
		assertEquals(1, ((GridView) add.findViewById(R.id.sd_resume_upload_image_girdview)).getAdapter().getCount());

		((CheckBox) add.findViewById(R.id.add_is_save_station)).setChecked(true);
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertEquals("成功保存我的个人中心", toast());
		assertEquals(1, new ORMOpearationDao(add).getDao(ConvenienceInforamtion.class).countOf());

		((CheckBox) add.findViewById(R.id.add_is_save_station)).setChecked(false);
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertTrue(Host.until(() -> dialog().contains("《好帮手家政》")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The form closes only after the server accepts the entry. The new name then shows in the
		// list.
		assertTrue(Host.until(add::isFinishing));
		assertEquals("便民信息以提交审核", toast());
		assertTrue(Host.until(() -> names(list).contains("阳光开锁")));
	}

	@Test
	public void savedEntriesListedSelectedUploadedAndDeleted() throws Exception {
		MainActivity main = login("lisi", "654321");
		// The two records are written straight into the local table, so the upload page has
		// something to list without going through the add form.
		Dao<ConvenienceInforamtion, ?> dao = new ORMOpearationDao(main).getDao(ConvenienceInforamtion.class);
		dao.create(saved(1, "社区菜站"));
		dao.create(saved(2, "修鞋铺"));
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		// The saved-entries page is reached from the personal-info page of the footer menu.
		main.findViewById(R.id.my_info_up_convenience).performClick();
		LocalConvenienceInformationListActivity local = Host.next(main);
		Host.pass(1);
		assertEquals(List.of("社区菜站", "修鞋铺"), names(local));

		// Only the second record is checked. The result dialog must count one success, the
		// uploaded row must leave the list, and the counter must update.
		row(local, "修鞋铺").findViewById(R.id.local_convenience_checkbox).performClick();
		local.findViewById(R.id.local_up_btn).performClick();
		assertTrue(Host.until(() -> dialog().equals("上传完成:成功1条,失败0条!")));
		assertEquals(List.of("社区菜站"), names(local));
		assertEquals("已采集0条，已上传1条", text(local, R.id.local_count_txt));

		// Select-all followed by delete and confirm empties the local table. The page then shows
		// its empty message.
		local.findViewById(R.id.fp_local_all).performClick();
		Host.pass(1);
		local.findViewById(R.id.local_del_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pass(1);
		assertEquals(0, dao.countOf());
		assertEquals("本地暂时没有便民信息!", text(local, R.id.fragment_not_have_data));

		ConvenienceInformationListActivity list = open(main);
		// The uploaded record now comes back from the server in the public list.
		assertTrue(Host.until(() -> names(list).contains("修鞋铺")));
	}

	@Test
	public void nearbyMapShowsEntriesAroundMyLocation() throws Exception {
		// These properties stand in for the device's location. The map centres on them and shows
		// the stubbed address.
		System.setProperty("stub.location.latitude", "29.6080");
		System.setProperty("stub.location.longitude", "106.5160");
		ConvenienceInformationListActivity list = open(Host.main());
		list.findViewById(R.id.radiobutton_ambitus).performClick();
		SellerLocationMapView map = Host.next(list);
		Host.pass(1);
		assertEquals("我的位置:重庆市渝北区双龙大道", text(map, R.id.local_txt));
		// This point lies close to a nearby seed entry. Tapping it opens an info window holding
		// the entry's name and address on two lines.
		Point p = map.mBaiduMap.getProjection().toScreenLocation(new LatLng(29.6070, 106.5150));
		map.mMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		assertEquals("老李家电维修\n渝北区龙溪街道22号", text(map, R.id.address));
		// 便民理发店 is far away: no marker there
		p = map.mBaiduMap.getProjection().toScreenLocation(new LatLng(29.7180, 106.6300));
		map.mMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// With no marker at the far point, no info window is added, so findViewById finds nothing.
		assertEquals(null, map.findViewById(R.id.address));
	}

	@Test
	public void reviewerRejectsFromAuditList() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		main.findViewById(R.id.audit_list_btn).performClick();
		AuditFpActivity audit = Host.next(main);
		// Only the reviewer account's audit list holds this pending entry.
		assertTrue(Host.until(() -> names(audit).contains("旧货回收站")));
		View row = row(audit, "旧货回收站");
		assertEquals(View.VISIBLE, row.findViewById(R.id.audit_btn_layout).getVisibility());
		row.findViewById(R.id.audit_fail_btn).performClick();
		// Non-empty is required so that a blank list, seen while the audit list reloads, does not
		// pass as the rejected row having left.
		assertTrue(Host.until(() -> !names(audit).isEmpty() && !names(audit).contains("旧货回收站")));

		ConvenienceInformationListActivity list = open(main);
		assertTrue(Host.until(() -> names(list).containsAll(SEEDS)));
		// A rejected entry must not reach the public list.
		assertTrue(!names(list).contains("旧货回收站"));
	}

	@Test
	public void addFormChecksItsFields() throws Exception {
		ConvenienceInformationListActivity list = open(login("lisi", "654321"));
		list.findViewById(R.id.radiobutton_add).performClick();
		AddStoreActivity add = Host.next(list);
		Host.pass(1);
		// Checks run in this order. An empty form gets the general prompt. Once a category is set,
		// missing starred fields are reported. Name and photo alone still leave the summary
		// missing. Only then is the phone format checked.
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertEquals("请填写相关数据", toast());
		category(add, "医疗健康", "药店");
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertEquals("带*号内容不能为空", toast());
		((EditText) add.findViewById(R.id.add_edit_add_store_name)).setText("爱心药店");
		photo(add);
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertEquals("带*号内容不能为空", toast());
		((EditText) add.findViewById(R.id.add_edit_summary)).setText("平价药品。");
		((EditText) add.findViewById(R.id.add_layout_principal_phone)).setText("12-34");
		tap(add.findViewById(R.id.add_store_comit_btn));
		assertEquals("电话号码格式有误", toast());
		// No screen started and the form still open: none of the failed submits was sent.
		assertEquals(null, shadowOf(add).peekNextStartedActivity());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void withoutLoginVotesAndAddsAskForLoginAndSearchesCanBeEmpty() throws Exception {
		MainActivity main = Host.main();
		ConvenienceInformationListActivity list = open(main);
		assertTrue(Host.until(() -> names(list).contains("社区诊所")));
		// Without login, a vote starts the login screen, and so does the add button.
		row(list, "社区诊所").findViewById(R.id.true_imgview).performClick();
		assertEquals(UserLoginActivity.class, Host.started(list));
		list.findViewById(R.id.radiobutton_add).performClick();
		assertEquals(UserLoginActivity.class, Host.started(list));

		EditText box = (EditText) list.findViewById(R.id.editcConvenienceInfo);
		box.setText("没有这家");
		list.findViewById(R.id.search_btn).performClick();
		assertTrue(Host.until(() -> "暂时没有便民信息噢!".equals(text(list, R.id.fragment_not_have_data))));
		// Clearing the box with no search click is enough: the full list loads again.
		box.setText("");
		assertTrue(Host.until(() -> names(list).containsAll(SEEDS)));

		Dao<ConvenienceInforamtion, ?> dao = new ORMOpearationDao(main).getDao(ConvenienceInforamtion.class);
		dao.create(saved(1, "社区菜站"));
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		main.findViewById(R.id.my_info_up_convenience).performClick();
		LocalConvenienceInformationListActivity local = Host.next(main);
		Host.pass(1);
		// With nothing checked, the upload button asks for a selection. With a row checked but no
		// login, it asks for login, and the record stays in the table.
		local.findViewById(R.id.local_up_btn).performClick();
		assertEquals("请选择你要操作的数据", toast());
		row(local, "社区菜站").findViewById(R.id.local_convenience_checkbox).performClick();
		local.findViewById(R.id.local_up_btn).performClick();
		assertEquals("请先登录", toast());
		assertEquals(1, dao.countOf());
	}

	/** Logs in and comes back to the home page. */
	private static MainActivity login(String account, String password) throws Exception {
		MainActivity main = Host.main();
		// Host.login leaves the main screen on another page. Clicking the home footer brings back
		// the page that holds the convenience tile open() clicks.
		Host.login(main, account, password);
		main.findViewById(R.id.main_footer_menu_homepage).performClick();
		Host.pass(1);
		return main;
	}

	/** From the main screen's home page, the convenience tile. */
	private static ConvenienceInformationListActivity open(MainActivity main) throws Exception {
		main.findViewById(R.id.main_layout_fast).performClick();
		return Host.next(main);
	}

	/** Picks a category of the add form in the two-level menu. */
	private static void category(AddStoreActivity add, String top, String sub) throws Exception {
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		tap(add.findViewById(R.id.add_btn_style_of_cooking));
		// The menu is started asynchronously, so this waits until the form has asked for it.
		assertTrue(Host.until(() -> shadowOf(add).peekNextStartedActivity() != null));
		// Robolectric does not pause the form when the menu starts, so the test pauses and later
		// resumes it by hand. This gives the form the lifecycle a device would.
		in.callActivityOnPause(add);
		GroupByActivity group = Host.next(add);
		Host.pass(1);
		row((ListView) group.findViewById(R.id.listView), top).performClick();
		Host.pass(1);
		row((ListView) group.findViewById(R.id.listView2), sub).performClick();
		assertTrue(group.isFinishing());
		in.callActivityOnResume(add);
	}

	/** Opening hours: the hour wheel turned to h, minutes left at 0, confirmed. */
	private static void hour(AddStoreActivity add, int button, int h) throws Exception {
		tap(add.findViewById(button));
		// The time picker is the latest dialog. Its views are found through the window's decor
		// view.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(h);
		dialog.findViewById(R.id.time_sure).performClick();
	}

	/** A photo taken with the camera app, which writes it where the form asked. */
	private static void photo(AddStoreActivity add) throws Exception {
		tap(add.findViewById(R.id.add_btn_photograph));
		Intent camera = shadowOf(add).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The form names the output file in EXTRA_OUTPUT. The test writes a 40x30 JPEG there, as
		// the camera app would, creating the parent folder if needed.
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3D8FD6);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// No data intent is returned, since the form reads the file it named.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/**
	 * Builds a locally saved record. Its address varies with localId, e.g. 2 gives an address
	 * ending in 2号. Its coordinates are the same far point the map test taps.
	 */
	private static ConvenienceInforamtion saved(long localId, String company) {
		ConvenienceInforamtion c = new ConvenienceInforamtion();
		c.local_id = localId;
		c.company = company;
		c.address = "渝北区两路街道" + localId + "号";
		c.cid = 11;
		c.description = company;
		c.lat = "29.7180";
		c.lng = "106.6300";
		return c;
	}

	/** The message of the dialog shown last ("" if none). */
	private static String dialog() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Returns "" when there is no dialog, when it is not an AlertDialog, or when it is hidden.
		// Host.until can then poll it before the dialog appears.
		CharSequence m = d instanceof AlertDialog && d.isShowing() ? shadowOf((AlertDialog) d).getMessage() : null;
		return m == null ? "" : m.toString();
	}

	/** Clicks the entry's row in the shown list. */
	private static void click(Activity activity, String company) {
		ListView lv = list(activity.getWindow().getDecorView());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			// Rows whose item is not a ConvenienceInforamtion are skipped. The click uses a
			// freshly drawn row view and the adapter's id.
			if (item instanceof ConvenienceInforamtion && company.equals(((ConvenienceInforamtion) item).company)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no entry " + company);
	}

	/** The entry's row as the shown list's adapter draws it. */
	private static View row(Activity activity, String company) {
		ListView lv = list(activity.getWindow().getDecorView());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// getView with no recycled view draws a new row, so rows are found whether or not they
			// are laid out. Clicks on the returned view go to the listeners the adapter set on it.
			View row = lv.getAdapter().getView(i, null, lv);
			View name = row.findViewById(R.id.convenience_information_list_item_name);
			if (name != null && company.equals(((TextView) name).getText().toString()))
				return row;
		}
		throw new AssertionError("no entry " + company);
	}

	/** The names in the rows of the shown entry list, as its adapter draws them. */
	private static List<String> names(Activity activity) {
		List<String> out = new ArrayList<String>();
		ListView lv = list(activity.getWindow().getDecorView());
		// A missing list gives an empty result, so polling before the list exists is harmless.
		// Rows without a name view are left out.
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
			View t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.convenience_information_list_item_name);
			if (t != null)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	/**
	 * Reads only laid-out children, unlike names(), which draws every adapter row.
	 */
	private static List<String> texts(ListView lv, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
			View t = lv.getChildAt(i).findViewById(id);
			if (t instanceof TextView)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	/**
	 * Returns the matching TextView itself, not its row, and clicks go to it. Only rows on screen
	 * are searched.
	 */
	private static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView t = (TextView) lv.getChildAt(i).findViewById(R.id.item_left_text);
			if (t != null && text.equals(t.getText().toString()))
				return t;
		}
		throw new AssertionError("no row " + text);
	}
}
