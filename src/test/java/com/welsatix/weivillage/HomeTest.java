/*
 * Covers the main screen's home page, the area picker, the join application, settings and the
 * background work started at launch, against the Host server. Tests start from Host.main(), switch
 * pages with the footer buttons, and use Host.pass to let posted and delayed work run. They check
 * both the views and what the server's tables recorded. joinPage() reaches the join page by
 * searching for an area that is not open, and fill() writes every field of the application form.
 * Static fields such as the version-check flag and the open-area flag persist across tests, so
 * they are reset before or after the tests that change them.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.j256.ormlite.dao.Dao;
import com.alibaba.fastjson.JSONObject;
import com.welsatix.constdata.C;
import com.welsatix.hl.util.CrashHandler;
import com.welsatix.database.ORMOpearationDao;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.table.AreaCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static host.Host.find;
import static host.Host.started;
import static host.Host.toast;
import host.Host;

/** Home, area, join, settings, background work at start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void server() {
		// Every test needs the server; some later read its tables to see what the app sent.
		Host.server();
		// a new process: the hand check flag an earlier test set in this JVM is gone
		C.isUpdated = false;
	}

	@Test
	public void bannerRotatesAndOpensTargetsTilesOpenScreens() throws Exception {
		MainActivity main = Host.main();
		ViewPager banner = (ViewPager) main.findViewById(R.id.main_ad_viewPager);
		// The banner gets its four pages from the server. The page control holds one dot per page.
		assertTrue(Host.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4));
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.main_ad_pageControlView);
		assertEquals(4, dots.getChildCount());
		// The banner turns by itself, so waiting sees it reach the second page. That page's image
		// is then loaded at its full 240 px width.
		assertTrue(Host.until(() -> banner.getCurrentItem() == 1));
		assertTrue(Host.until(() -> ((ImageView) page(banner, 1)).getDrawable().getIntrinsicWidth() == 240));

		// Each page opens its own target. Page 0 opens a web link, and pages 1 to 3 open business,
		// goods and forum detail screens, each with id 1 in its static field.
		page(banner, 0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.village-portal.example/about.html", web.getDataString());
		page(banner, 1).performClick();
		assertEquals(BusinessPartDetailActivity.class, started(main));
		assertEquals(1, BusinessPartDetailActivity.businessPart.uid);
		page(banner, 2).performClick();
		assertEquals(ShoppingDetailActivity.class, started(main));
		assertEquals(1, ShoppingDetailActivity.goods.id);
		page(banner, 3).performClick();
		assertEquals(ForumDetailActivity.class, started(main));
		assertEquals(1, ForumDetailActivity.forum.tid);

		int[] tiles = { R.id.main_layout_news, R.id.main_layout_business, R.id.main_layout_shopping, R.id.main_layout_community, R.id.main_layout_fast };
		Class<?>[] screens = { NewsContentActivity.class, BusinessPartListActivity.class, ShoppingListActivity.class, ForumGroupActivity.class, ConvenienceInformationListActivity.class };
		// Set beforehand so that the shopping tile clearing it to "" can be seen.
		ShoppingListActivity.seller_uid = "3";
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], started(main));
		}
		assertEquals("", ShoppingListActivity.seller_uid);
		// The convenience tile sets the list's city id from the current area.
		assertEquals(67, ConvenienceInformationListActivity.city_id);
	}

	@Test
	public void areaListSearchPickOpenAreaOrJoinNotOpenOne() throws Exception {
		MainActivity main = Host.main();
		main.findViewById(R.id.main_footer_menu_area).performClick();
		Host.pass(1);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.area_select_city_list);
		// Two top-level groups. Expanding one shows its districts as children.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		find(list, "重庆市").performClick();
		Host.pass(1);
		assertNotNull(find(list, "渝北区"));
		assertNotNull(find(list, "北碚区"));
		// Picking an open district switches to page 0. It sets the domain and title for that
		// district, and the banner reloads with the district's single page.
		find(list, "江北区").performClick();
		Host.pass(1);
		assertEquals(0, main.main_center_view.getCurrentItem());
		assertEquals("jiangbei.village-portal.example", C.DIMAIN);
		assertEquals("微村·江北区", ((TextView) main.findViewById(R.id.main_title_view)).getText().toString());
		ViewPager banner = (ViewPager) main.findViewById(R.id.main_ad_viewPager);
		assertTrue(Host.until(() -> banner.getAdapter().getCount() == 1)); // the new area's own banner
		// the picked area's update check brings the server's newer row into the city table
		Dao<AreaCity, Integer> cities = new ORMOpearationDao(main).getDao(AreaCity.class);
		// Polls the local city row by id until its last_update holds the server's newer value.
		assertTrue(Host.until(() -> "2024-02-01".equals(row(cities, 68).last_update)));

		main.findViewById(R.id.main_footer_menu_area).performClick();
		EditText search = (EditText) main.findViewById(R.id.editcCityView);
		// The Latin letters match four cities. The Chinese name narrows the list to one after a
		// pass.
		search.setText("bei");
		ListView found = (ListView) main.findViewById(R.id.cityListView);
		assertEquals(View.VISIBLE, main.findViewById(R.id.listLayout).getVisibility());
		assertEquals(4, found.getAdapter().getCount());
		search.setText("北碚");
		Host.pass(1);
		assertEquals(1, found.getAdapter().getCount());
		// This district is not open. Picking it toasts that, opens the join page with its id 69
		// and records it as the app's city, but the domain stays on the previous district.
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertEquals("选择区域暂未开通!", toast());
		assertEquals(JoinInWeiCunActivity.class, started(main));
		assertEquals(69, JoinInWeiCunActivity.city_id);
		assertEquals("北碚区", ((CommerceApplication) main.getApplication()).city);
		assertEquals("jiangbei.village-portal.example", C.DIMAIN);
	}

	@Test
	public void emptyCityTableTakesAreasFromServer() throws Exception {
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Four passes let the start screen finish its delayed work and start the main screen. The
		// city table is then emptied before the main screen reads it.
		Host.pass(4);
		Dao<AreaCity, Integer> cities = new ORMOpearationDao(start).getDao(AreaCity.class);
		cities.deleteBuilder().delete();
		MainActivity main = Host.next(start);
		main.findViewById(R.id.main_footer_menu_area).performClick();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.area_select_city_list);
		// With no local rows, the area page asks the server. It shows two groups, three children
		// in the first, and stores five rows in all.
		assertTrue(Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		Host.pass(1);
		assertEquals("重庆市", ((AreaCity) list.getExpandableListAdapter().getGroup(0)).name);
		find(list, "重庆市").performClick();
		assertTrue(Host.until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 3));
		Host.pass(1);
		assertNotNull(find(list, "北碚区"));
		assertEquals(5, cities.countOf());
	}

	@Test
	public void joinPageTabsAndApplicationSentToServer() throws Exception {
		JoinInWeiCunActivity join = joinPage();
		TextView content = (TextView) join.findViewById(R.id.join_in_weicun_content);
		join.findViewById(R.id.join_in_condition).performClick();
		assertEquals(join.getString(R.string.join_in_weicun_condition), content.getText().toString());
		join.findViewById(R.id.join_in_process).performClick();
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(View.VISIBLE, join.findViewById(R.id.join_in_weicun_process).getVisibility());
		join.findViewById(R.id.join_in_introduce).performClick();
		assertEquals(join.getString(R.string.join_in_weicun_introduce), content.getText().toString());

		join.findViewById(R.id.i_want_join_in).performClick();
		JoinInWeiCunWriteInfoActivity form = Host.next(join);
		assertEquals("北碚区", ((TextView) form.findViewById(R.id.cbo_city_edit)).getText().toString());
		fill(form, "401120", "023-68881234", "", "13812345678");
		// The table size before submitting is the index of the new row, so the test reads exactly
		// what this submit sent.
		int before = Host.server().table("guestbook").size();
		form.findViewById(R.id.cbo_ok_btn).performClick();
		assertTrue(Host.until(form::isFinishing));
		assertEquals("提交申请成功!", toast());
		JSONObject sent = Host.server().table("guestbook").getJSONObject(before);
		assertEquals("北碚区", sent.getString("join_city"));
		assertEquals("北碚建材有限公司", sent.getString("company"));
		assertEquals("401120", sent.getString("zip"));
		assertEquals("13812345678", sent.getString("mobile"));
	}

	@Test
	public void joinFormChecksStopBadInput() throws Exception {
		JoinInWeiCunActivity join = joinPage();
		join.findViewById(R.id.i_want_join_in).performClick();
		JoinInWeiCunWriteInfoActivity form = Host.next(join);
		int before = Host.server().table("guestbook").size();
		// Each case gives zip, first landline, second landline and mobile, then the expected
		// toast. In the first case the second landline is empty and passes, but 1234 in the last
		// case fails its format.
		String[][] cases = { { "", "023-68881234", "", "13812345678", "带*项不能为空" },
				{ "012345", "023-68881234", "", "13812345678", "邮编格式不正确" },
				{ "401120", "12-345", "", "13812345678", "固定号码1格式不正确" },
				{ "401120", "023-68881234", "", "12812345678", "手机号码格式不正确" },
				{ "401120", "023-68881234", "1234", "13812345678", "固定号码2格式不正确" } };
		for (String[] c : cases) {
			fill(form, c[0], c[1], c[2], c[3]);
			form.findViewById(R.id.cbo_ok_btn).performClick();
			Host.pass(1);
			assertEquals(c[4], toast());
		}
		// No failed case reached the server, and the form stays open for correction.
		assertEquals(before, Host.server().table("guestbook").size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void settingsTogglesClearCacheAboutFeedbackAndUpdatePrompts() throws Exception {
		MainActivity main = Host.main();
		// the version check that MainActivity starts asks the server after 10 s and opens the prompt
		Host.service(main, CheckVersionService.class);
		Host.pass(10);
		assertTrue(Host.until(() -> shadowOf(main).peekNextStartedActivity() != null));
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(TipUpdateVersionAtivity.class.getName(), prompt.getComponent().getClassName());
		assertEquals("http://api.example/download/weivillage-1.1.apk", prompt.getStringExtra("download_url"));

		main.findViewById(R.id.main_footer_menu_setting).performClick();
		Host.pass(1);
		ImageView noImage = (ImageView) main.findViewById(R.id.checkBox);
		// Each layout click flips its preference in C.softwareSP and swaps the check image. Push
		// starts on, so one click turns it off and a second turns it back on.
		main.findViewById(R.id.downLoadImageLayout).performClick();
		assertTrue(C.softwareSP.getBValue("DOWNLOAD_IMAGE", false));
		assertEquals(R.drawable.checked_button, shadowOf(noImage.getDrawable()).getCreatedFromResId());
		ImageView push = (ImageView) main.findViewById(R.id.pushCheckBox);
		main.findViewById(R.id.pushLayout).performClick();
		assertEquals(R.drawable.uncheck_button, shadowOf(push.getDrawable()).getCreatedFromResId());
		assertFalse(C.softwareSP.getBValue("PUSH_NOTICE", true));
		main.findViewById(R.id.pushLayout).performClick();
		assertEquals(R.drawable.checked_button, shadowOf(push.getDrawable()).getCreatedFromResId());
		assertTrue(C.softwareSP.getBValue("PUSH_NOTICE", false));

		TextView cacheSize = (TextView) main.findViewById(R.id.cacheSizeView);
		assertNotEquals("0B", cacheSize.getText().toString());
		main.findViewById(R.id.clearCacheLayout).performClick();
		// Confirming in the dialog empties the cache folder. The size text then reads 0B.
		ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
		assertTrue(Host.until(() -> "0B".equals(cacheSize.getText().toString())));
		assertEquals(0, main.getCacheDir().list().length);

		main.findViewById(R.id.feedBackLayout).performClick();
		assertEquals(FeedbackActivity.class, started(main));
		main.findViewById(R.id.aboutLayout).performClick();
		AboutActivity about = Host.next(main);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.versionView)).getText().toString());

		// The manual check opens the prompt with the server's release notes. OK opens the download
		// URL and closes the prompt.
		main.findViewById(R.id.checkUpdateLayout).performClick();
		assertTrue(Host.until(() -> shadowOf(main).peekNextStartedActivity() != null));
		TipUpdateVersionAtivity tip = Host.next(main);
		assertEquals("修复已知问题，优化首页加载", ((TextView) tip.findViewById(R.id.dialog_message)).getText().toString());
		tip.findViewById(R.id.okView).performClick();
		assertEquals("http://api.example/download/weivillage-1.1.apk", shadowOf(tip).getNextStartedActivity().getDataString());
		assertTrue(tip.isFinishing());
	}

	@Test
	public void versionCheckByHandStopsTheStartCheck() throws Exception {
		MainActivity main = Host.main();
		// The start check must be running before the manual check can stop it.
		assertNotNull(Host.service(main, CheckVersionService.class));
		main.findViewById(R.id.main_footer_menu_setting).performClick();
		Host.pass(1);
		main.findViewById(R.id.checkUpdateLayout).performClick();
		assertTrue(Host.until(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertEquals(TipUpdateVersionAtivity.class, started(main));
		// After the ten seconds pass, the started service has been stopped, and no second prompt
		// was started.
		Host.pass(10);
		assertEquals(CheckVersionService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		Host.until(() -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void startUploadsLocationMatchesAreaInstallsCrashHandlerAndMobileNetStopsImages() throws Exception {
		MainActivity main = Host.main();
		// Launch installs the CrashHandler as the default handler for uncaught exceptions.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		CommerceApplication app = (CommerceApplication) main.getApplication();
		int before = Host.server().table("user_locations").size();
		// The upload service sends the stubbed location with the matched city id. The location's
		// district is an open area, so C.isOpenArea stays true.
		Host.service(main, UpLoadService.class);
		assertTrue(Host.until(() -> Host.server().table("user_locations").size() > before));
		JSONObject sent = Host.server().table("user_locations").getJSONObject(before);
		assertEquals("29.7183", sent.getString("lat"));
		assertEquals("67", sent.getString("city_id"));
		assertEquals("渝北区", app.gpsAreaCity.name);
		assertTrue(C.isOpenArea);

		ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Switching the active network to mobile and broadcasting the change makes image loading
		// stop. The join page's title image then shows the load-failure drawable.
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.pass(1);
		JoinInWeiCunActivity join = joinPage(main);
		Host.pass(1);
		ImageView title = (ImageView) join.findViewById(R.id.join_in_weicun_title_image);
		assertEquals(R.drawable.loading_image_fail, shadowOf(title.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void locationInNotOpenAreaLeadsToJoinPage() throws Exception {
		// The stubbed district is not open. The location still matches a city row, but
		// C.isOpenArea turns false.
		System.setProperty("stub.location.district", "北碚区");
		try {
			MainActivity main = Host.main();
			CommerceApplication app = (CommerceApplication) main.getApplication();
			Host.service(main, UpLoadService.class);
			assertTrue(Host.until(() -> app.gpsAreaCity != null));
			assertFalse(C.isOpenArea);
			assertEquals("北碚区", app.gpsAreaCity.name);
			main.findViewById(R.id.main_footer_menu_area).performClick();
			// The current-location button on the area page goes to the join page for that district
			// instead of switching to it.
			main.findViewById(R.id.gpsCurrentLocal).performClick();
			assertEquals(JoinInWeiCunActivity.class, started(main));
			assertEquals(69, JoinInWeiCunActivity.city_id);
		} finally {
			System.clearProperty("stub.location.district");
			// Restored because the flag is static and later tests expect an open area.
			C.isOpenArea = true;
		}
	}

	/** From the start: the area page's search picks the not-yet-open 北碚区, which opens the join page. */
	private static JoinInWeiCunActivity joinPage() throws Exception {
		return joinPage(Host.main());
	}

	private static JoinInWeiCunActivity joinPage(MainActivity main) throws Exception {
		main.findViewById(R.id.main_footer_menu_area).performClick();
		((EditText) main.findViewById(R.id.editcCityView)).setText("北碚");
		// One pass lets the search filter the list before its first child is clicked.
		Host.pass(1);
		ListView found = (ListView) main.findViewById(R.id.cityListView);
		found.performItemClick(found.getChildAt(0), 0, 0);
		return Host.next(main);
	}

	private static void fill(Activity form, String zip, String tel1, String tel2, String mobile) {
		int[] ids = { R.id.cbo_company_name_edit, R.id.cbo_company_address_edit, R.id.cbo_zip_code_edit, R.id.cbo_corporate_representative_edit,
				R.id.cbo_contacts_edit, R.id.cbo_landline_tel_one_edit, R.id.cbo_landline_tel_two_edit, R.id.cbo_tel_edit, R.id.cbo_email_edit,
				R.id.cbo_messages_edit };
		// Parallel to ids: zip, tel1, tel2 and mobile fill positions 2, 5, 6 and 7, and the other
		// fields get fixed valid values.
		String[] values = { "北碚建材有限公司", "北碚区天生路8号", zip, "王五", "赵六", tel1, tel2, mobile, "wangwu@mail.example", "希望尽快开通" };
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(values[i]);
	}

	private static AreaCity row(Dao<AreaCity, Integer> dao, int id) {
		try {
			// The checked exception is wrapped so the lambdas passed to Host.until can call this.
			return dao.queryForId(id);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The banner's page for the given position, brought on screen as a swipe would. */
	private static View page(ViewPager pager, int position) {
		// Jumping without smooth scrolling brings the page in at once. Children are not kept in
		// position order, so the one whose non-public LayoutParams position field matches is found
		// by reflection. Null means that page is not among the children.
		pager.setCurrentItem(position, false);
		try {
			Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
			f.setAccessible(true);
			for (int i = 0; i < pager.getChildCount(); i++)
				if (f.getInt(pager.getChildAt(i).getLayoutParams()) == position)
					return pager.getChildAt(i);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return null;
	}
}
