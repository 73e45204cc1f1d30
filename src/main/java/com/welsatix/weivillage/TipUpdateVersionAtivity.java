/*
 * Shows the new version's change text from the intent extra "function". The ok button opens
 * download_url in an external viewer when it is present and then closes like cancel. close and the
 * back key share one rule: must_update 1 finishes every activity through AppManager, any other
 * value finishes only this screen.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

/**
 * 新版本提示：显示更新内容，立即更新打开下载地址；
 * must_update为1时为强制更新，取消或返回即退出应用
 */
public class TipUpdateVersionAtivity extends BaseActivity {

	private int must_update = 0;
	private String download_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_update_version_layout);
		Intent intent = getIntent();
		must_update = intent.getIntExtra("must_update", 0);
		// getStringExtra gives null when the extra is absent; the ok handler checks the value with
		// BaseUtils.IsNotEmpty before parsing it.
		download_url = intent.getStringExtra("download_url");
		TextView dialog_message = (TextView) findViewById(R.id.dialog_message);
		dialog_message.setText(dealNull(intent.getStringExtra("function")));
		findViewById(R.id.okView).setOnClickListener(onClickListener);
		findViewById(R.id.cancleView).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okView:
				// 打开下载地址下载新版本
				if (BaseUtils.IsNotEmpty(download_url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download_url)));
				}
				close();
				break;
			case R.id.cancleView:
				close();
				break;
			}
		}
	};

	private void close() {
		if (must_update == 1) {
			AppManager.getAppManager().finishAllActivity();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default handling cannot close the screen
		// without applying the must_update rule.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
