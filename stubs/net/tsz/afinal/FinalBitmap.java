// Stand-in for afinal's FinalBitmap: one shared loader per application; display() shows the
// loading image, then on a worker thread takes the bytes from the disk cache or the configured
// Downloader, decodes them with BitmapFactory and sets the bitmap on the main looper (the fail
// image when that does not work). Tests can wait for the workers with FinalHttp.awaitIdle(ms).
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.bitmap.download.Downloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

	private static FinalBitmap instance;

	private final Context context;
	private String diskCachePath;
	private int loadingImage, loadFailImage;
	private Downloader downloader;
	private boolean showOn2G3G = true;
	/** 每个ImageView最后要显示的地址, 旧的下载结果不再覆盖它 */
	private final Map<ImageView, String> bound = new WeakHashMap<ImageView, String>();

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static synchronized FinalBitmap create(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (instance == null || instance.context != app) instance = new FinalBitmap(app);
		return instance;
	}

	public FinalBitmap configDiskCachePath(String path) {
		this.diskCachePath = path;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		this.loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		this.loadFailImage = resId;
		return this;
	}

	public FinalBitmap configDownlader(Downloader downloader) {
		this.downloader = downloader;
		return this;
	}

	/** 这里不做内存缓存, 也从不主动回收位图, 所以这个设置没有作用 */
	public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
		return this;
	}

	/** false: 非WIFI网络(2G/3G)时不下载图片, 只显示加载中的图片 */
	public FinalBitmap configShowOn2G3G(boolean showOn2G3G) {
		this.showOn2G3G = showOn2G3G;
		return this;
	}

	public void display(ImageView imageView, String uri) {
		display(imageView, uri, null, null);
	}

	public void display(final ImageView imageView, final String uri, Bitmap loadingBitmap, final Bitmap failBitmap) {
		if (imageView == null || TextUtils.isEmpty(uri)) return;
		if (loadingBitmap != null) imageView.setImageBitmap(loadingBitmap);
		else if (loadingImage != 0) imageView.setImageResource(loadingImage);
		bound.put(imageView, uri);
		if (!showOn2G3G && BaseUtils.getAPNType(context) != BaseUtils.WIFI) return;
		final Downloader loader = downloader;
		final File cacheFile = diskCachePath == null ? null : new File(diskCachePath, md5(uri));
		final Handler handler = new Handler(Looper.getMainLooper());
		FinalHttp.execute(() -> {
			final Bitmap bitmap = load(uri, loader, cacheFile);
			handler.post(() -> {
				if (!uri.equals(bound.get(imageView))) return;
				if (bitmap != null) imageView.setImageBitmap(bitmap);
				else if (failBitmap != null) imageView.setImageBitmap(failBitmap);
				else if (loadFailImage != 0) imageView.setImageResource(loadFailImage);
			});
		});
	}

	private static Bitmap load(String uri, Downloader loader, File cacheFile) {
		try {
			byte[] data;
			if (cacheFile != null && cacheFile.isFile()) {
				data = FinalHttp.readAll(new FileInputStream(cacheFile));
			} else {
				data = loader != null ? loader.download(uri) : fetch(uri);
				if (data == null) return null;
				if (cacheFile != null) {
					cacheFile.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(cacheFile);
					out.write(data);
					out.close();
				}
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 没有配置Downloader时: 网络地址或本地路径 */
	private static byte[] fetch(String uri) throws Exception {
		InputStream in = uri.startsWith("/") ? new FileInputStream(uri) : new URL(uri).openStream();
		return FinalHttp.readAll(in);
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
