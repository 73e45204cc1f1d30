/*
 * Waits about nine seconds after the service is created, then asks the server for the newest app
 * version, or stops at once if C.isUpdated says a check was already done. A runnable on the
 * main-thread handler counts ticks; ajaxCallBack parses the reply, compares the installed
 * versionCode with the server's version and opens TipUpdateVersionAtivity when the server's is
 * higher. The service stops itself after every reply or failure.
 */
package com.welsatix.weivillage;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AppVersionInfo;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 
 * @Descption 定时检测app是否有最新版本更新
 */
public class CheckVersionService extends Service {
	/**
	 * Number of one-second ticks since the service was created.
	 */
	private int time = 0;
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Re-posts itself before counting; on the tenth tick removeCallbacks cancels that
			// copy. The first run is posted without delay from onCreate, so the tenth tick comes
			// about nine seconds later.
			handler.postDelayed(runnable, 1000);
			time++;
			if (time >= 10) {
				time = 0;
				handler.removeCallbacks(runnable);
				if(!C.isUpdated){
					// 检测APP
					ConnectManager.getInstance().updateAppInfo(ajaxCallBack);
				}else{
					// 结束服务
					L.i(getClass(), "已经手动检测过---->");
					Intent intentUpdateService = new Intent();
					intentUpdateService.setClass(getApplicationContext(),
							CheckVersionService.class);
					stopService(intentUpdateService);
				}
			}
		}
	};

	/**
	 * Used only to post the runnable; it handles no messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	// 获取app最新版本处理程序
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			L.e(getClass(), result + "");
			C.closeProgressDialog();
			try {
				if (BaseUtils.IsNotEmpty(result)) {
					if (JSONParser.getStringFromJsonString("status", result)
							.equals("1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", result);
						// An inner result other than "1" is logged as a server connection failure.
						if(JSONParser.getStringFromJsonString("result", data).equals(
								"1")){
							String version_info = JSONParser
									.getStringFromJsonString("version_info",
											data);
							AppVersionInfo info = (AppVersionInfo) JSONParser
									.JSON2Object(version_info,
											AppVersionInfo.class);
							PackageManager manager = getApplicationContext()
									.getPackageManager();
							PackageInfo packInfo = manager
									.getPackageInfo(getApplicationContext()
											.getPackageName(), 0);
							int versionCode = packInfo.versionCode;
							// The server version must be an integer string; for example installed
							// 12 against "13" opens the update screen, "12" only logs, and a
							// non-numeric value throws and is caught below.
							int updateVersionCode = Integer
									.parseInt(info.version);
							if (versionCode < updateVersionCode) {
								// 发现最新版本
								Intent intentUpdateVersion = new Intent(
										getApplicationContext(),
										TipUpdateVersionAtivity.class);
								// Starting an activity from a service context needs a new task.
								intentUpdateVersion
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intentUpdateVersion.putExtra("function",
										info.function);
								intentUpdateVersion.putExtra("must_update",
										info.must_update);
								intentUpdateVersion.putExtra("download_url",
										info.download_url);
								startActivity(intentUpdateVersion);
							} else {
								L.i(getClass(), "没发现最新版本!");
							}
						}else{
							// 连接服务器失败
							L.e(getClass(), "连接服务器失败----->");
						}
					} else {
						L.e(
								getClass(),
								"服务器返回数据异常----->"
										+ JSONParser
												.getStringFromJsonString(
														"error_desc", result)
										+ "!");
					}
				} else {
					L.e(getClass(), "服务器返回数据为空----->");
				}
			} catch (Exception e) {
				L.e(getClass(), "服务器返回数据解析异常----->");
				e.printStackTrace();
			}
			// Stops after every outcome, parse errors included, so each start of the service
			// checks at most once.
			CheckVersionService.this.stopSelf();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// 连接服务器失败
			L.e(getClass(), "连接服务器异常----->");
			CheckVersionService.this.stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(runnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending tick so stopping early also cancels the version check.
		handler.removeCallbacks(runnable);
	}

}
