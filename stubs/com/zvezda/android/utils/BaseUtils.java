// Stand-in for the zvezda utility library's BaseUtils: string checks, dp/px, network state,
// keyboard, phone call and copying the bundled database out of res/raw. Only the members the app calls.
package com.zvezda.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseUtils {

	/** getAPNType: 无网络 -1, WIFI 1, 手机网络 cmnet 2, 其他手机网络 3 */
	public static final int NO_NET = -1, WIFI = 1, CMNET = 2, CMWAP = 3;

	/** 不为null, 且toString()去掉空白后不为空串 */
	public static boolean IsNotEmpty(Object obj) {
		return obj != null && obj.toString().trim().length() > 0;
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return NO_NET;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return WIFI;
		return "cmnet".equalsIgnoreCase(info.getExtraInfo()) ? CMNET : CMWAP;
	}

	/** 带颜色的html文字, 交给Html.fromHtml显示 */
	public static String getColorHtmlText(String text, String color) {
		return "<font color=\"" + color + "\">" + text + "</font>";
	}

	/** 超过length个字符时截断并加上... */
	public static String cutStringByLength(String str, int length) {
		if (str == null || str.length() <= length) return str;
		return str.substring(0, length) + "...";
	}

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void closeSoftKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 打开拨号界面 */
	public static void callTelephone(String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 把raw下的数据库拷贝到应用的databases目录, 已存在则不拷贝 */
	public static void writeDB(Context context, int rawId, String dbName) {
		File dbFile = context.getDatabasePath(dbName);
		if (dbFile.exists()) return;
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbFile.delete();
		}
	}
}
