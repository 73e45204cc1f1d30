/*
 * A popup window that holds a loading overlay layout, with text that can be changed through
 * setText. It wraps its content, takes no focus and does not react to outside touches.
 */
package com.welsatix.hl.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsatix.weivillage.R;

public class PopLoadOverlay extends PopupWindow {

	private TextView load_overlay_txt;
	private View view;
	private Context context;

	public PopLoadOverlay(Context context) {
		super(context);
		this.context=context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(
				R.layout.pop_laod_overlay_layout, null);
		setContentView(view);
		load_overlay_txt = (TextView) view
				.findViewById(R.id.load_overlay_txt);
		// 设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
	
		setFocusable(false);
		setOutsideTouchable(false);
	}
	/**
	 * This can be called any time after construction, because the constructor inflates the layout
	 * and finds the text view.
	 */
	public void setText(String txt){
		load_overlay_txt.setText(txt);
	}
}
