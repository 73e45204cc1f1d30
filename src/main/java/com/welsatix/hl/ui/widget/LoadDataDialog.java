/*
 * Shows a progress dialog built from a custom layout with a message, using a default loading text
 * when none is given. The text is applied in onCreate, so it must be set before the dialog is
 * first shown.
 */
package com.welsatix.hl.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welsatix.weivillage.R;

public class LoadDataDialog extends ProgressDialog {

	private Context context;
	private String message="...数据加载中";

	public LoadDataDialog(Context context) {
		super(context);
	}

	public LoadDataDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only this constructor keeps the context and a non-null message.
	 */
	public LoadDataDialog(Context context, String message) {
		super(context);
		this.context = context;
		if(message!=null){
			this.message = message;
		}
		initDialog();

	}

	public void initDialog() {
		setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pregess);
		TextView msgTv = (TextView) findViewById(R.id.laoding_process_dialog_msg);
		msgTv.setText(message);
	}

	/**
	 * 显示加载框；不可取消时，在timeCanCancle秒后变为可取消
	 */
	public void showLoading(boolean isCancle, int timeCanCancle) {
		setCancelable(isCancle);
		setCanceledOnTouchOutside(isCancle);
		show();

		if (!isCancle) {
			// Seconds become milliseconds, so 3 gives 3000 ms. Only back-key cancel is turned back
			// on; touch-outside cancel stays off.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					LoadDataDialog.this.setCancelable(true);
				}
			}, timeCanCancle * 1000);
		}

	}

}
