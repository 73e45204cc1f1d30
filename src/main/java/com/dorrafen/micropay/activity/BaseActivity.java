/*
 * Hosts the SDK's pages in one Activity as a stack: showPage pushes a page and makes it the
 * content view, removePage pops it and resumes the page below, and the Activity finishes when the
 * stack empties. Back presses and Activity results go to the top page. A result that arrives while
 * no page is shown is held in pendingResult, delivered to the next page shown, and stops
 * finishIfEmpty from finishing. SessionCache is a static key-value map that every page shares
 * until it is cleared.
 */
package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorrafen.micropay.page.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK的宿主Activity：页面（BasePage）一个压一个显示，关掉最后一个页面时结束。
 */
public class BaseActivity extends Activity {

	/**
	 * 会话缓存：一次支付中各页面共用的数据，宿主启动时传入的参数也放在这里
	 */
	public static class SessionCache {
		/**
		 * One static map backs every SessionCache instance and subclass, so values outlive single
		 * pages and Activity instances until clear or reset runs.
		 */
		private static final Map<String, Object> values = new HashMap<String, Object>();

		public static void put(String key, Object value) {
			values.put(key, value);
		}

		public static Object get(String key) {
			return values.get(key);
		}

		@SuppressWarnings("unchecked")
		public static <T> T get(String key, T defValue) {
			Object value = values.get(key);
			// The cast is unchecked, so a stored value of another type is returned without error
			// here and fails with ClassCastException only where the caller uses it as T.
			return value == null ? defValue : (T) value;
		}

		public static int getInt(String key, int defValue) {
			Object value = values.get(key);
			// Only an Integer counts: after put("n", 5L), getInt("n", 0) returns 0.
			return value instanceof Integer ? (Integer) value : defValue;
		}

		public static void clear() {
			values.clear();
		}

		public static void reset() {
			clear();
		}
	}

	protected final SessionCache sessionCache = new SessionCache();
	/** 没有页面显示时收到的Activity结果，交给下一个显示的页面 */
	protected Intent pendingResult;
	private int pendingRequestCode;
	/**
	 * Stack of shown pages with the top at the end; currentPage reads the last element.
	 */
	private final ArrayList<BasePage> pages = new ArrayList<BasePage>();
	/** 可重复打开的页面，按页号保存 */
	public final Map<Integer, BasePage> keptPages = new HashMap<Integer, BasePage>();

	public BasePage currentPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	/** 显示页面；replace为true时当前页面不再留在栈里 */
	public void showPage(BasePage page, boolean replace) {
		// Dropping the top first means the new page replaces it, so going back from the new page
		// skips the replaced one.
		if (replace && !pages.isEmpty()) {
			pages.remove(pages.size() - 1);
		}
		// Removing before adding moves a page that is already stacked, such as a kept page, to the
		// top instead of holding it twice.
		pages.remove(page);
		pages.add(page);
		setContentView(page);
		// A result held while no page was showing is delivered before onResume and then cleared,
		// so it is handed over only once.
		if (pendingResult != null) {
			page.onActivityResult(pendingRequestCode, pendingResult);
			pendingResult = null;
		}
		page.onResume();
	}

	/** 关掉页面，回到上一个页面；没有页面了就结束 */
	public void removePage(BasePage page) {
		pages.remove(page);
		BasePage previous = currentPage();
		// With no page left the Activity finishes, unless a result is still pending.
		if (previous == null) {
			finishIfEmpty();
		} else {
			setContentView(previous);
			previous.onResume();
		}
	}

	/**
	 * 没有待处理的结果时结束
	 */
	public void finishIfEmpty() {
		if (pendingResult == null) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BasePage page = currentPage();
		if (page != null) {
			page.onActivityResult(requestCode, data);
		} else {
			// No page can take the result, so the request code and data wait for the next
			// showPage.
			pendingRequestCode = requestCode;
			pendingResult = data;
		}
	}

	@Override
	public void onBackPressed() {
		BasePage page = currentPage();
		// Back closes the top page through closePage, which pages may override; with no page the
		// default Activity back handling runs.
		if (page != null) {
			page.closePage();
		} else {
			super.onBackPressed();
		}
	}
}
