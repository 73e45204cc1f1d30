/*
 * Shows a given view inside a styled Dialog sized against the display, and keeps that dialog so
 * dismiss can close it later. popDialog builds the dialog and calls setSize before show, so the
 * window size applies. Closing by an outside touch is turned off.
 */
package com.welsatix.hl.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsatix.weivillage.R;

import java.util.HashMap;

public class PopDialog
{
	private Dialog popDialog;
	private View currentView;

	public View getCurrentView()
	{
		return currentView;
	}

	private HashMap<Integer, ImageView> changeTemp = new HashMap<Integer, ImageView>();

	public void setSize(Activity activty, Dialog winDialog, float scale,
			String action)
	{
		WindowManager windowManager = activty.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window window = winDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		// Height is fixed only for these three action values: 25% of a 1920-pixel display is 480.
		// Any other action keeps the window's own height.
		if ("KTV".equals(action) || "美食".equals(action))
		{
			params.height = (int) (display.getHeight() * 0.25);
		} else if ("MyAdmin".equals(action))
		{
			params.height = (int) (display.getHeight() * 0.27);
		}

		// A scale of 0 means 95% width. Otherwise the scale is the width fraction, so 0.94 of 1080
		// is 1015 after truncation.
		if (scale == 0f)
		{
			params.width = (int) (display.getWidth() * 0.95);
		} else
		{
			params.width = (int) (display.getWidth() * scale);
		}
		winDialog.getWindow().setAttributes(params);
	}

	/**
	 * 弹出一个悬浮对话框
	 * 
	 * @param activity
	 *            触发的主Activity
	 * @param currentView
	 *            展现在对话框中的视图
	 * @param popWidth
	 *            对话框中所占宽度的比例
	 * @param action
	 *            
	 *            当前主页面，如果不等于“MyAdmin”，“KTV”，“美食” 则比例按参数走 setSize方法中限制dialog的比例
	 */
	public void popDialog(Activity activity, final View currentView,
			float popWidth, String action)
	{
		this.currentView = currentView;

		Dialog winDialog = new Dialog(activity, R.style.dialog_area);

		// A second popDialog call replaces this reference, so dismiss then closes only the newest
		// dialog.
		popDialog = winDialog;

		winDialog.setContentView(currentView);
		setSize(activity, winDialog, popWidth, action);

		winDialog.setCanceledOnTouchOutside(false);
		winDialog.show();
	}

	public void dismiss()
	{
		if (popDialog != null)
		{
			popDialog.dismiss();
		}
	}
}
