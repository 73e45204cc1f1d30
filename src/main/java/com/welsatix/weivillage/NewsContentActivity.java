/*
 * Hosts a FragmentNews in fragmentLayout and records in the static isRunning whether the screen is
 * alive. The flag is set true in onCreate and false in onDestroy.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welsatix.fragment.FragmentNews;

public class NewsContentActivity extends BaseHaveFragmentActivity {
	/**
	 * Starts as true, so code that reads it before any instance is created sees true.
	 */
	public static boolean isRunning = true;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main_layout);
		isRunning = true;
		changeCityNews();
	}
	
	private void changeCityNews(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();	
		FragmentNews fragment = new FragmentNews();
		transaction.replace(R.id.fragmentLayout,fragment);
		transaction.commitAllowingStateLoss();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}

	
	
}
