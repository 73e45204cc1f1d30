package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.AppStartActivity;
import com.welsatix.weivillage.GroupByActivity;
import com.welsatix.weivillage.MainActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingCarListActivity;
import com.welsatix.weivillage.ShoppingOrderListActivity;

import net.tsz.afinal.FinalHttp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Server;

/** Runs the app as its host would: the server stand-in behind the JVM proxy, the main looper, the next activity. */
public final class Host {

	private static Server server;

	private Host() {
	}

	/** Starts the server stand-in once per JVM and points the app's HTTP at it. */
	public static Server server() {
		if (server == null) {
			server = Server.start(0);
			Server.useProxy(server.port());
		}
		return server;
	}

	/** Lets the background work and the main looper run until the condition holds (30 s at most: a loaded machine is slow). */
	public static boolean until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			FinalHttp.awaitIdle(200);
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}

	/** Moves the app's clock on, one second at a time, letting background work finish at each step. */
	public static void pass(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds; i++) {
			until(() -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		until(() -> true);
	}

	/** Creates, starts and shows the activity that the given one started last (null if none). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Creates and starts the service of the given type that the app asked to start (Robolectric only records the request); null if none. */
	public static <T extends Service> T service(Context context, Class<T> type) {
		Intent intent;
		while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null)
			if (type.getName().equals(intent.getComponent().getClassName()))
				return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		return null;
	}

	/** Starts the app from its launcher and lets the logo time pass: the main screen it reaches. */
	public static MainActivity main() throws Exception {
		server();
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		pass(4);
		return next(start);
	}

	/** Logs in through the app's own screens: mine page, its login button, the login screen; back on the main screen. */
	public static void login(MainActivity main, String account, String password) throws Exception {
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		pass(1);
		main.findViewById(R.id.my_infor_login_at_once).performClick();
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(main);
		Activity login = next(main);
		((EditText) login.findViewById(R.id.accountView)).setText(account);
		((EditText) login.findViewById(R.id.passwordView)).setText(password);
		login.findViewById(R.id.loginNowView).performClick();
		if (!until(() -> ((CommerceApplication) main.getApplication()).userInfo != null))
			throw new AssertionError("login failed: " + account);
		until(login::isFinishing);
		in.callActivityOnResume(main);
		until(() -> true);
	}

	/** Writes what the activity's window shows as a PNG. */
	public static File snapshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Pauses the activity, as a user leaving it does, and shows the one it started. */
	public static <T extends Activity> T open(Activity from) throws Exception {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
		T a = next(from);
		assertNotNull(a);
		pass(1);
		return a;
	}

	/** The class of the activity that the given one started last. */
	public static Class<?> started(Activity activity) throws ClassNotFoundException {
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The text of the app's latest toast (C.showToast's own view), null if none. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tipTextView)).getText().toString();
	}

	/**
	 * A tap after a user's pause: the app's double-click guard (CommonUtils.isFastDoubleClick) reads the wall clock
	 * and drops a tap within 500 ms of the one before.
	 */
	public static void tap(View v) throws InterruptedException {
		Thread.sleep(500);
		v.performClick();
		until(() -> true);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The view under root that shows the given text, null if none. */
	public static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The first list shown under root (root itself if it is one). */
	public static ListView list(View root) {
		if (root instanceof ListView && root.isShown())
			return (ListView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView lv = list(((ViewGroup) root).getChildAt(i));
				if (lv != null)
					return lv;
			}
		return null;
	}

	/** The category picker that a list's right menu button opens, once its categories have come. */
	public static GroupByActivity groupBy(Activity list) throws Exception {
		list.findViewById(R.id.showRightMenuView).performClick();
		assertTrue(until(() -> shadowOf(list).peekNextStartedActivity() != null));
		GroupByActivity group = next(list);
		pass(1);
		return group;
	}

	/** From the home page: the shopping tile, the goods with this title, its detail, its buy button: the cart it opens. */
	public static ShoppingCarListActivity cart(MainActivity main, String title) throws Exception {
		main.main_center_view.setCurrentItem(0);
		pass(1);
		main.findViewById(R.id.main_layout_shopping).performClick();
		Activity list = open(main);
		assertTrue(until(() -> list.findViewById(android.R.id.list) != null));
		ListView goods = (ListView) list.findViewById(android.R.id.list);
		int at = -1;
		for (int i = 0; i < goods.getAdapter().getCount(); i++)
			if (goods.getAdapter().getItem(i) instanceof Goods && title.equals(((Goods) goods.getAdapter().getItem(i)).title))
				at = i;
		assertTrue(at > 0);
		goods.performItemClick(null, at, at);
		Activity detail = open(list);
		assertTrue(until(() -> detail.findViewById(R.id.shopping_detail_buy) != null));
		detail.findViewById(R.id.shopping_detail_buy).performClick();
		return open(detail);
	}

	/** In a cart holding one goods: select it and create the order: the new order's screen. */
	public static ShoppingOrderListActivity order(ShoppingCarListActivity cart) throws Exception {
		ListView rows = (ListView) cart.findViewById(R.id.shoppingCarListView);
		assertEquals(1, rows.getChildCount());
		rows.getChildAt(0).findViewById(R.id.shopping_list_item_item_checkbox).performClick();
		cart.findViewById(R.id.shopping_create_order).performClick();
		assertTrue(until(() -> shadowOf(cart).peekNextStartedActivity() != null));
		return open(cart);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString().trim();
	}
}
