/*
 * Shows the installed app's versionName with a "V" in front, and closes through AppManager when
 * the back view is tapped.
 */
package com.welsatix.weivillage;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zvezda.android.utils.AppManager;

/**
 * 关于页面：显示当前版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		TextView versionView = (TextView) findViewById(R.id.versionView);
		// Looking up the app's own package info can throw; if it does, the stack trace is printed
		// and the label keeps its text from the layout.
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionView.setText("V" + packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
	}
}
