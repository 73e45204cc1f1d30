package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.welsatix.database.ORMOpearationDao;
import com.welsatix.table.AdvertTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Host;

/** The start with its adverts, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void server() {
		Host.server();
	}

	@Test
	public void advertsFetchedOnFirstStartShowWithCountdownOnTheNext() throws Exception {
		AppStartActivity first = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		Dao<AdvertTable, Integer> dao = new ORMOpearationDao(first).getDao(AdvertTable.class);
		// Host.until runs the background HTTP work and the main looper for up to 30 s until two
		// adverts are stored. If a count query fails, count returns -1, so the loop keeps waiting
		// instead of throwing.
		assertTrue(Host.until(() -> count(dao) == 2));
		for (AdvertTable advert : dao.queryForAll())
			assertTrue(new File(advert.getPath()).length() > 0);
		// Three seconds after the first start, which had no stored adverts, MainActivity has
		// already been started.
		Host.pass(3);
		assertEquals(MainActivity.class, Host.started(first));

		AppStartActivity second = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		Host.pass(3);
		assertEquals(View.VISIBLE, second.findViewById(R.id.advert_layout).getVisibility());
		ViewPager pager = (ViewPager) second.findViewById(R.id.advert_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.advert_img)).getDrawable()).getBitmap();
		// Compares one pixel of the first page's image with the decoded stored file, so the page
		// is known to show the downloaded file.
		assertEquals(BitmapFactory.decodeFile(dao.queryForAll().get(0).getPath()).getPixel(0, 0), shown.getPixel(0, 0)); // the stored image
		assertEquals(2, ((ViewGroup) second.findViewById(R.id.advert_dot_layout)).getChildCount());
		TextView countdown = (TextView) second.findViewById(R.id.advert_time_text);
		// The countdown starts at 4, and after two seconds it reads 2 and the pager has moved on
		// to its second page.
		assertEquals("4", countdown.getText().toString());
		Host.pass(2);
		assertEquals("2", countdown.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		Host.pass(2);
		assertEquals(MainActivity.class, Host.started(second));
	}

	@Test
	public void mainScreenSwitchesPagesByTabAndSwipeAndBackOpensExit() throws Exception {
		MainActivity main = Host.main();
		TextView title = (TextView) main.findViewById(R.id.main_title_view);
		assertEquals("微村·渝北区", title.getText().toString());
		// The pager has four pages. Page 0 is the home page, titled with the district, and the
		// three footer tabs below open pages 1 to 3.
		assertEquals(4, main.main_center_view.getAdapter().getCount());

		String[] titles = { "区域", "我的微村", "设置" };
		int[] tabs = { R.id.main_footer_menu_area, R.id.main_footer_menu_myinfo, R.id.main_footer_menu_setting };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Host.pass(1);
			assertEquals(i + 1, main.main_center_view.getCurrentItem());
			assertEquals(titles[i], title.getText().toString());
		}
		main.main_center_view.setCurrentItem(0, true);
		Host.pass(1);
		assertEquals("微村·渝北区", title.getText().toString());

		// onKeyDown is called directly rather than dispatched through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.okView).performClick();
		assertTrue(main.isFinishing());
	}

	/**
	 * A failed query gives -1 instead of an exception, so a condition built on it is simply false.
	 */
	private static long count(Dao<AdvertTable, Integer> dao) {
		try {
			return dao.countOf();
		} catch (Exception e) {
			return -1;
		}
	}
}
