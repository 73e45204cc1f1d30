/*
 * Handles the reply to an action request, using alert as the action's name in toasts. The progress
 * dialog is closed first. A reply with "status" "1" and data "result" "1" shows alert + "成功!",
 * runs the success listener and can finish the activity. Any other reply runs the failure listener
 * and shows a failure toast.
 */
package com.welsatix.common;

import android.app.Activity;
import android.widget.Toast;

import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 请求接口后的回调
 * 
 */
public class SingleResultCallBack extends AjaxCallBack<String> {

	private Activity activity;
	private SuccessAjax successAjax;
	private String alert;
	private boolean isFinish = false;// 是否关闭当前页面
	private FailedAjax failedAjax;

	public SingleResultCallBack(Activity activity, String alert) {
		this.activity = activity;
		this.alert = alert;
	}

	/**
	 * With isFinish true, the activity is finished only after a successful result.
	 */
	public SingleResultCallBack(Activity activity, String alert, boolean isFinish) {
		this.activity = activity;
		this.alert = alert;
		this.isFinish = isFinish;
	}

	public void setSuccessAjax(SuccessAjax successAjax) {
		this.successAjax = successAjax;
	}

	public void setFailedAjax(FailedAjax failedAjax) {
		this.failedAjax = failedAjax;
	}

	@Override
	public void onSuccess(String t) {

		super.onSuccess(t);
		// Closing the dialog first dismisses it on every outcome. An empty body then does nothing
		// more: no toast and no listener.
		C.closeProgressDialog();
		L.e(this.getClass(), "" + t);
		try {
			if (BaseUtils.IsNotEmpty(t)) {
				String satus = JSONParser.getStringFromJsonString("status", t);
				if (satus.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String result = JSONParser.getStringFromJsonString("result", data);
					if (result.equals("1")) {
						C.showToast(activity, alert + "成功!", Toast.LENGTH_LONG);
						if (successAjax != null)
							successAjax.excuteSuccess();
						// Finishing comes after the listener, so the listener runs while the
						// activity is still open.
						if (isFinish)
							activity.finish();
					} else {
						if (failedAjax != null)
							failedAjax.excuteFailed();
						C.showToast(activity, alert + "失败!", Toast.LENGTH_LONG);
					}
				} else {
					if (failedAjax != null)
						failedAjax.excuteFailed();
					// With "error_desc":"x" the toast reads "x!".
					String result = JSONParser.getStringFromJsonString("error_desc", t);
					C.showToast(activity, result + "!", Toast.LENGTH_LONG);
				}
			}
		} catch (Exception e) {
			// An exception thrown by the success listener also lands here. The user then sees the
			// success toast followed by a failure toast, and the failure listener runs too.
			e.printStackTrace();
			C.showToast(activity, alert + "失败!", Toast.LENGTH_LONG);
			if (failedAjax != null)
				failedAjax.excuteFailed();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		C.closeProgressDialog();
		// A network failure shows the same toast as a result other than "1".
		C.showToast(activity, alert + "失败!", Toast.LENGTH_LONG);
		if (failedAjax != null)
			failedAjax.excuteFailed();
	}

	public interface SuccessAjax {
		public void excuteSuccess();
	}

	public interface FailedAjax {
		public void excuteFailed();
	}
}
