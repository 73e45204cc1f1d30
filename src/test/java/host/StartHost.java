package host;

import android.app.Activity;

import com.welsatix.weivillage.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app from its launcher against the server stand-in, lets the
 * logo and advert time pass, and writes a PNG of each screen reached under target/screens. It starts
 * twice: adverts fetched on the first start show on the second.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

	@Test
	public void start() throws Exception {
		Host.server();
		int n = 0;
		for (int start = 0; start < 2; start++) {
			Activity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			Host.pass(3);
			show(activity, n++);
			Host.pass(2);
			show(activity, n++);
			Host.pass(6);
			Activity main = Host.next(activity);
			Host.pass(2);
			show(main, n++);
		}
	}

	private static void show(Activity activity, int n) throws Exception {
		File png = Host.snapshot(activity, new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
		System.out.println("showing " + activity.getClass().getName() + " -> " + png);
	}
}
