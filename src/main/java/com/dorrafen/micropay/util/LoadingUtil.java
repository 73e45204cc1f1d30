/*
 * Keeps at most one modal loading dialog in a static field. showLoading dismisses any open dialog
 * before showing a new one that cannot be cancelled, so back does not close it and it stays until
 * dismissLoading runs.
 */
package com.dorrafen.micropay.util;

import android.app.Dialog;
import android.content.Context;

import com.dorrafen.micropay.sdk.res.sdk_customprogressdialog;

/**
 * 等待框
 */
public final class LoadingUtil {
	private static Dialog dialog;

	public static void showLoading(Context context) {
		dismissLoading();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(new sdk_customprogressdialog().createView(context));
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
