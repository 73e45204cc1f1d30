// Stand-in for the zvezda utility library's BitmapUtils: read, fetch, shrink and save bitmaps.
package com.zvezda.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	/** 读取本地图片, 读不到返回null */
	public static Bitmap readBitMap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 取网络(http/https)或本地路径的图片, 失败返回null; 网络请求时在后台线程调用 */
	public static Bitmap getLocalOrNetBitmap(String url) {
		try {
			InputStream in = url.startsWith("http") ? new URL(url).openStream()
					: new java.io.FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 按不超过width x height的大小采样读取本地图片 */
	public static Bitmap readCompressBitmap(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width || opts.outHeight / (sample * 2) >= height)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 以JPEG保存到dir/fileName, 返回文件路径 */
	public static String SaveBitmap(Bitmap bitmap, String dir, String fileName) {
		File file = new File(dir, fileName);
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
