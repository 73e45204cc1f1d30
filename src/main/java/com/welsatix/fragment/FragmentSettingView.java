/*
 * Settings screen fragment. On creation it wires the setting rows and two toggle images to one
 * click listener, and shows the cache size, the app version name and the logged-in username. It
 * also loads the image-download and push flags from C.softwareSP into the shared static fields of
 * C. Clicks flip those flags, store them and redraw the checkbox images. Clearing the cache
 * deletes files on a worker thread, then posts message 0 to the handler, which recomputes the size
 * on the handler's thread. The update check sends a request through ConnectManager, and
 * ajaxCallBack compares the installed version code with the server's.
 */
package com.welsatix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AppVersionInfo;
import com.welsatix.weivillage.AboutActivity;
import com.welsatix.weivillage.FeedbackActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.TipUpdateVersionAtivity;
import com.welsatix.weivillage.UserInfoActivity;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.disply.utils.DisplayManager;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 个人设置
 * 
 */
@SuppressLint("HandlerLeak")
public class FragmentSettingView extends BaseFragment {

	// 设置点击事件数组
	private RelativeLayout setLayoutArr[] = new RelativeLayout[6];
	// 推送消息
	private RelativeLayout pushLayout = null;
	private ImageView pushView = null;

	private TextView accountView = null;

	private ImageView checkBox = null;

	// 显示缓存大小
	private TextView cacheSizeView = null;
	// 显示版本号
	private TextView versionView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so container is not used for the root's layout params.
		// initWidget must run before initSetting, because initSetting writes into the views that
		// initWidget looks up.
		View settingView = inflater.inflate(R.layout.main_setting_view, null);
		initWidget(settingView);
		initSetting();
		return settingView;
	}

	private void initWidget(View view) {

		accountView = (TextView) view.findViewById(R.id.accountView);

		checkBox = (ImageView) view.findViewById(R.id.checkBox);
		checkBox.setOnClickListener(onClickListener);

		cacheSizeView = (TextView) view.findViewById(R.id.cacheSizeView);
		versionView = (TextView) view.findViewById(R.id.versionView);

		// Indices 0 to 5 follow the order of the ids below. The array only holds the rows; clicks
		// are told apart by view id in onClickListener, not by index.
		setLayoutArr[0] = (RelativeLayout) view
				.findViewById(R.id.userInfoLayout);
		setLayoutArr[0].setOnClickListener(onClickListener);
		setLayoutArr[1] = (RelativeLayout) view
				.findViewById(R.id.downLoadImageLayout);
		setLayoutArr[1].setOnClickListener(onClickListener);
		setLayoutArr[2] = (RelativeLayout) view
				.findViewById(R.id.clearCacheLayout);
		setLayoutArr[2].setOnClickListener(onClickListener);
		setLayoutArr[3] = (RelativeLayout) view
				.findViewById(R.id.checkUpdateLayout);
		setLayoutArr[3].setOnClickListener(onClickListener);
		setLayoutArr[4] = (RelativeLayout) view
				.findViewById(R.id.feedBackLayout);
		setLayoutArr[4].setOnClickListener(onClickListener);
		setLayoutArr[5] = (RelativeLayout) view
				.findViewById(R.id.aboutLayout);
		setLayoutArr[5].setOnClickListener(onClickListener);

		// The size is computed on the calling thread by walking the whole cache directory tree
		// before the view is returned.
		cacheSizeView.setText(getSize(getFileSize(mActivity.getCacheDir())));
		
		pushLayout = (RelativeLayout) view.findViewById(R.id.pushLayout);
		pushLayout.setOnClickListener(onClickListener);
		pushView = (ImageView) view.findViewById(R.id.pushCheckBox);
		pushView.setOnClickListener(onClickListener);
		
		// Any failure looking up the package is only logged, and versionView keeps its layout
		// text.
		try {
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					mActivity.getPackageName(), 0);
			String versionName = packInfo.versionName;
			versionView.setText(versionName);
		} catch (Exception e) {
			L.e(getClass(), "获得版本信息异常------->" + e.toString());
		}
	}

	private void initSetting() {
		// A user counts as logged in when userInfo is non-null and uid is non-zero. Otherwise
		// accountView keeps its layout text.
		if (application.userInfo != null && application.userInfo.uid != 0) {
			accountView.setText(new StringBuilder().append(
					application.userInfo.username).toString());
		}
		// Without C.softwareSP the same defaults apply as for a missing key: image download off,
		// push on.
		C.downLoadImage = (C.softwareSP == null ? false : C.softwareSP
				.getBValue("DOWNLOAD_IMAGE", false));
		updateCheckBox();
		
		C.pushNotice = (C.softwareSP == null ? true : C.softwareSP
				.getBValue("PUSH_NOTICE",true));
		updatePushCheckBox();
		
		
	}

	/**
	 * 转换文件大小,返回单位为MB、KB或B
	 * 
	 * @param size 字节数
	 */
	private String getSize(long size) {
		String fileSize = "";
		// The thresholds are strict. 2,097,152 bytes gives 2.00MB and 1536 bytes gives 1.50KB.
		// Exactly 1024 bytes gives kbSize 1.0, which fails the test and prints 1024B.
		double mbSize = (double) size / (1024 * 1024);
		if (mbSize > 1) {
			fileSize = new StringBuilder()
					.append(String.format("%.2f", mbSize)).append("MB")
					.toString();
		} else {
			double kbSize = (double) size / 1024;
			if (kbSize > 1) {
				fileSize = new StringBuilder()
						.append(String.format("%.2f", kbSize)).append("KB")
						.toString();
			} else {
				fileSize = new StringBuilder().append(size).append("B")
						.toString();
			}
		}
		return fileSize;
	}

	/**
	 * Draws from the shared C.downLoadImage flag rather than from view state, so it must run after
	 * each change to that flag.
	 */
	private void updateCheckBox() {
		if (C.downLoadImage) {
			checkBox.setImageResource(R.drawable.checked_button);
		} else {
			checkBox.setImageResource(R.drawable.uncheck_button);
		}
	}
	
	private void updatePushCheckBox() {
		if (C.pushNotice) {
			pushView.setImageResource(R.drawable.checked_button);
			// When push is enabled it is stopped, resumed and initialised again on every call,
			// including each view creation through initSetting. When disabled it is only stopped.
			JPushInterface.stopPush(mActivity.getApplicationContext());
			JPushInterface.resumePush(mActivity.getApplicationContext());
			JPushInterface.init(mActivity
					.getApplicationContext());
		} else {
			pushView.setImageResource(R.drawable.uncheck_button);
			JPushInterface.stopPush(mActivity.getApplicationContext());
		}
	}

	/**
	 * One listener serves every clickable view. The checkbox image and its row share a case, as do
	 * the push image and its row, so a tap on either flips the same flag once.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.userInfoLayout:
				if (application.userInfo != null
						&& application.userInfo.uid != 0) {
					Intent intent = new Intent(mActivity,
							UserInfoActivity.class);
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					goActivity(UserLoginActivity.class);
				}
				break;
			case R.id.checkBox:
			case R.id.downLoadImageLayout:
				// Flip, store under DOWNLOAD_IMAGE, then redraw, so the stored value and
				// C.downLoadImage stay equal after each click.
				C.downLoadImage = (C.downLoadImage ? false : true);
				C.softwareSP.setValue("DOWNLOAD_IMAGE", C.downLoadImage);
				updateCheckBox();
				// Network type 1 always allows image download, whatever the setting. Types 2 and 3
				// follow the new setting, and any other value leaves DisplayManager unchanged.
				int NET_TYPE = BaseUtils.getAPNType(mActivity);
				if(NET_TYPE == 1){
					DisplayManager.getInstance().setIsCanDownLoadImage(true);
				}else if(NET_TYPE == 2 || NET_TYPE == 3){
					DisplayManager.getInstance().setIsCanDownLoadImage(C.downLoadImage);
				}
				break;
			case R.id.pushCheckBox:
			case R.id.pushLayout:
				C.pushNotice = (C.pushNotice ? false : true);
				C.softwareSP.setValue("PUSH_NOTICE", C.pushNotice);
				updatePushCheckBox();
				break;
			case R.id.feedBackLayout:
				goActivity(FeedbackActivity.class);
				break;
			case R.id.clearCacheLayout:
				openClearCache(mActivity);
				break;
			case R.id.checkUpdateLayout:
				// The progress dialog opened here is closed in both onSuccess and onFailure of
				// ajaxCallBack.
				C.isUpdated = true;
				C.openProgressDialog(mActivity, null,
						R.string.checkVersioning);
				ConnectManager.getInstance().updateAppInfo(ajaxCallBack);

				break;
			case R.id.aboutLayout:
				goActivity(AboutActivity.class);
				break;
			}
		}
	};

	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
	 * The clearing thread posts what 0 here, so the size text, dialog and toast are handled on
	 * that thread rather than on the worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				C.closeProgressDialog();
				cacheSizeView.setText(getSize(getFileSize(mActivity
						.getCacheDir())));
				C
						.showToast(mActivity, R.string.clearFinish,
								Toast.LENGTH_SHORT);
			}
		}
	};

	private void openClearCache(Context context) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setCancelable(false);
		// requestWindowFeature must come before show(). setContentView and findViewById on the
		// window can only find okView and cancleView after show() has built the dialog. The dialog
		// stays non-cancelable until that content is set.
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.clear_cache_dialog_layout);
		alertDialog.setCancelable(true);

		android.view.View.OnClickListener dialogOnclickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.okView:
					alertDialog.dismiss();
					C.openProgressDialog(mActivity, null,
							R.string.cacheClearing);
					// Deletion runs off the UI thread. The handler message sent after it closes
					// the progress dialog opened just above.
					new Thread() {
						public void run() {
							super.run();
							delFile(mActivity.getCacheDir());
							handler.sendEmptyMessage(0);
						};
					}.start();
					break;
				case R.id.cancleView:
					alertDialog.dismiss();
					break;
				}
			}
		};
		TextView okView = (TextView) alertDialog.findViewById(R.id.okView);
		okView.setOnClickListener(dialogOnclickListener);

		TextView cancleView = (TextView) alertDialog
				.findViewById(R.id.cancleView);
		cancleView.setOnClickListener(dialogOnclickListener);
	}

	/**
	 * Empties the directory recursively. Each subdirectory is emptied first and then deleted,
	 * because File.delete fails on a directory that still has entries. The directory passed in is
	 * itself kept.
	 */
	private void delFile(File file) {
		if(file != null){
			File flist[] = file.listFiles();
			for (File f : flist) {
				if (f.isDirectory()) {
					delFile(f);
					f.delete();
				} else {
					f.delete();
				}
			}
		}
	}

	/**
	 * Sums file lengths recursively. Directories add only the sizes of the files they contain.
	 */
	private long getFileSize(File file) {
		long size = 0;
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * Expects a reply with status, then data holding result and version_info. Any step other than
	 * status 1 and result 1 ends in the no-update toast.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), "" + t);
			// Closed before parsing, so the dialog goes away on every success reply. An empty
			// reply shows no toast at all.
			C.closeProgressDialog();
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t).equals(
							"1")) {
						String data = JSONParser.getStringFromJsonString(
								"data", t);
						String res = JSONParser.getStringFromJsonString(
								"result", data);
						if (res.equals("1")) {
							String version_info = JSONParser
									.getStringFromJsonString("version_info",
											data);
							AppVersionInfo item = (AppVersionInfo) JSONParser
									.JSON2Object(version_info,
											AppVersionInfo.class);
							PackageManager packageManager = mActivity
									.getPackageManager();
							PackageInfo packInfo = packageManager
									.getPackageInfo(mActivity.getPackageName(),
											0);

							int versionCode = packInfo.versionCode;
							// Example: installed versionCode 12 with server version "13" opens the
							// update screen. "12" ends in the no-update toast, and so does a
							// non-numeric value, through the catch block.
							int updateVersionCode = Integer
									.parseInt(item.version);

							if (versionCode < updateVersionCode) {
								Intent intent = new Intent(mActivity,
										TipUpdateVersionAtivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// The feature text, the must_update flag and the download URL from
								// the parsed AppVersionInfo are handed to the update screen as
								// extras.
								intent.putExtra("function", item.function);
								intent.putExtra("must_update",
										item.must_update);
								intent.putExtra("download_url",
										item.download_url);
								startActivity(intent);
							} else {
								L.i(getClass(), "没发现最新版本");
								C.showToast(mActivity,
										R.string.noUpdateVersion,
										Toast.LENGTH_SHORT);
							}

						} else {

							C.showToast(mActivity,
									R.string.noUpdateVersion,
									Toast.LENGTH_SHORT);
						}
					} else {
						C.showToast(mActivity,
								R.string.noUpdateVersion,
								Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				C.showToast(mActivity,
						R.string.noUpdateVersion,
						Toast.LENGTH_SHORT);
			}
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A network failure closes the dialog and reports no update, the same as a negative
			// reply.
			C.closeProgressDialog();
			C.showToast(mActivity,
					R.string.noUpdateVersion,
					Toast.LENGTH_SHORT);
		}
	};
}
