package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welsatix.weivillage.AppStartActivity;
import com.welsatix.weivillage.MainActivity;

import net.tsz.afinal.FinalHttp;

import org.robolectric.Robolectric;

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

	/** Lets the background work and the main looper run until the condition holds (10 s at most). */
	public static boolean until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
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

	/** Starts the app from its launcher and lets the logo time pass: the main screen it reaches. */
	public static MainActivity main() throws Exception {
		server();
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		pass(4);
		return next(start);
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
}
