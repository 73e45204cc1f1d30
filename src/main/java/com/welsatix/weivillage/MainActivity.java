/*
 * Hosts the main screen: a ViewPager of four fragments (home, area, my info, settings) driven by
 * four footer tabs. A footer tap only moves the pager, and onPageSelected then updates the footer
 * highlight and the title for that page. Both paths therefore share one index order, which must
 * match the fragmentPages list. onCreate also configures the shared image loader, restores the
 * saved user when auto login is on, starts CheckVersionService and registers a receiver for SDK
 * error broadcasts. onDestroy clears the user, resets the update flag, unregisters that receiver
 * and stops the service.
 */
package com.welsatix.weivillage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welsatix.adapter.FragmentAdapter;
import com.welsatix.common.MyFinalDownloader;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentAreaSelectView;
import com.welsatix.fragment.FragmentHomePageView;
import com.welsatix.fragment.FragmentMyInfoView;
import com.welsatix.fragment.FragmentSettingView;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MainActivity extends BaseActivity {
	/**
	 * Static reference to the running main screen, set in onCreate after the widgets are built.
	 */
	public static MainActivity instance = null;
	private TextView main_footer_menu_homepage,
					 main_footer_menu_setting,
					 main_footer_menu_myinfo,
					 main_footer_menu_area,
					 main_title_view;
	public ViewPager main_center_view;
	/**
	 * Page shown first; 0 is the home page.
	 */
	private int currentIndex = 0;
	private FragmentAdapter fragmentAdapter;
	private MyOnPageChangeListener myOnPageChangeListener;
	/**
	 * Configured in initFinalBitmapConfigation before the widgets and fragments are created.
	 */
	public FinalBitmap finalBitmap = null;
	private FragmentHomePageView homePage;
	private SDKReceiver mReceiver;
	/**
	 * 装载Fragment的容器
	 */
	private ArrayList<Fragment> fragmentPages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);
		
		//加载图片的参数
		initFinalBitmapConfigation();
		
		//加载控件
		initWidget();
		
		// Set only after initWidget, so code reading instance finds the pager and fragments
		// already created.
		instance = this;
		
		//登录用户信息
		if(C.softwareSP != null){
			// Auto login counts as on unless the stored AUTO_LOGIN flag is false, so the local
			// user is loaded when the flag has never been stored.
			if(C.softwareSP.getBValue("AUTO_LOGIN", true)){
				application.userInfo = getLocalUserInfo();
			}
		}
		
		/**
		 * APK自动更新功能
		 */
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CheckVersionService.class); 
		startService(intent);
		
		/**
		 * SDK广播监听事件
		 */
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // The receiver gets only the two actions listed in the filter, and it must be unregistered
        // in onDestroy.
        registerReceiver(mReceiver, iFilter);
	}

	/**
	 * 图片加载配置
	 */
	private void initFinalBitmapConfigation() {
		finalBitmap = FinalBitmap.create(mActivity);
		finalBitmap.configDiskCachePath(C.getImageCachePath(mActivity));
		finalBitmap.configLoadfailImage(R.drawable.loading_image_fail);
		// The same drawable serves as both the placeholder and the failure image, and bitmaps are
		// not recycled right away.
		finalBitmap.configLoadingImage(R.drawable.loading_image_fail);
		finalBitmap.configDownlader(new MyFinalDownloader());
		finalBitmap.configRecycleImmediately(false);
	}
	private void initWidget(){
		main_title_view = (TextView)findViewById(R.id.main_title_view);
		main_footer_menu_homepage = (TextView)findViewById(R.id.main_footer_menu_homepage);
		main_footer_menu_setting = (TextView)findViewById(R.id.main_footer_menu_setting);
		main_footer_menu_area = (TextView)findViewById(R.id.main_footer_menu_area);
		main_footer_menu_myinfo = (TextView)findViewById(R.id.main_footer_menu_myinfo);
		main_center_view = (ViewPager)findViewById(R.id.main_center_view);
		
		MyOnclick myOnclick = new MyOnclick();
		main_footer_menu_homepage.setOnClickListener(myOnclick);
		main_footer_menu_setting.setOnClickListener(myOnclick);
		main_footer_menu_area.setOnClickListener(myOnclick);
		main_footer_menu_myinfo.setOnClickListener(myOnclick);
		
		if(application.defaultAreaCity != null){
			// When the default area has no name the title falls back to 渝北区; with no default area
			// at all the title comes from the main_title string.
			String string2 = BaseUtils.IsNotEmpty(application.defaultAreaCity.name)?application.defaultAreaCity.name:"渝北区";
			main_title_view.setText("微村·" + string2);
		}else{
			main_title_view.setText(resources.getString(R.string.main_title) + "");
		}
		
		homePage = new FragmentHomePageView();
		FragmentAreaSelectView areaSelect = new FragmentAreaSelectView();
		FragmentMyInfoView myinfo = new FragmentMyInfoView();
		FragmentSettingView setting = new FragmentSettingView();
		
		fragmentPages = new ArrayList<Fragment>();
		// The adding order fixes the page indexes 0 to 3 used by the footer clicks, onPageSelected
		// and switchHomeSelect, so changing it means updating all three.
		fragmentPages.add(homePage);
		fragmentPages.add(areaSelect);
		fragmentPages.add(myinfo);
		fragmentPages.add(setting);
		
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentPages, null);
		
		myOnPageChangeListener = new MyOnPageChangeListener();
		main_center_view.setAdapter(fragmentAdapter);
		main_center_view.setOnPageChangeListener(myOnPageChangeListener);
		// switchHomeSelect is called directly after this, so the first tab is highlighted at start
		// without relying on a page-change callback.
		main_center_view.setCurrentItem(currentIndex);
		
		switchHomeSelect(currentIndex);
	}

	public void refreshADData(){
		// homePage is created in initWidget, so this may only be called after onCreate has run.
		homePage.refreshADData();
	}
	
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The footer highlight and the title both come from the selected position, whether the
			// change came from a swipe or a footer tap.
			switchHomeSelect(position);
			switch(position){
			case 0:
				// Same title rule as in initWidget, repeated so that returning to the home page
				// restores the area title after another page changed it.
				if(application.defaultAreaCity != null){
					String string2 = BaseUtils.IsNotEmpty(application.defaultAreaCity.name)?application.defaultAreaCity.name:"渝北区";
					main_title_view.setText("微村·" + string2);
				}else{
					main_title_view.setText(resources.getString(R.string.main_title) + "");
				}
				break;
			case 1:
				main_title_view.setText("区域");
				break;
			case 2:
				main_title_view.setText("我的微村");
				break;
			case 3:
				main_title_view.setText("设置");
				break;
			}
		}
		
	}

	class MyOnclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_footer_menu_homepage://首页界面
				// Clicks only move the pager; the highlight and the title follow from
				// onPageSelected.
				main_center_view.setCurrentItem(0);
				break;
			case R.id.main_footer_menu_area://区域选择
				main_center_view.setCurrentItem(1);
				break;
			case R.id.main_footer_menu_myinfo://我的微村
				main_center_view.setCurrentItem(2);
				break;
			case R.id.main_footer_menu_setting://设置
				main_center_view.setCurrentItem(3);
				break;
			}
		}
	}
	/**
	 * 底部功能按钮切换
	 * 
	 * @param which
	 */
	private void switchHomeSelect(int which) {
		// The keyboard is closed on every tab switch. All four tabs are first reset to the normal
		// colour and icon, and then only the selected one gets the _select colour and the _0 icon.
		// Positions 0 to 3 therefore leave exactly one tab highlighted, and any other value leaves
		// all four unselected.
		BaseUtils.closeSoftKeyBoard(mActivity);
		
		main_footer_menu_homepage.setTextColor(resources.getColor(R.color.main_footer_title_color));
		main_footer_menu_area.setTextColor(resources.getColor(R.color.main_footer_title_color));
		main_footer_menu_myinfo.setTextColor(resources.getColor(R.color.main_footer_title_color));
		main_footer_menu_setting.setTextColor(resources.getColor(R.color.main_footer_title_color));
		
		main_footer_menu_homepage.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_1), null, null);
		main_footer_menu_area.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_2), null, null);
		main_footer_menu_myinfo.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_3), null, null);
		main_footer_menu_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_4), null, null);
		
		switch (which) {
		case 0:
			main_footer_menu_homepage.setTextColor(getResources().getColor(R.color.main_footer_title_color_select));
			main_footer_menu_homepage.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_1_0), null, null);
			break;
		case 1:
			main_footer_menu_area.setTextColor(getResources().getColor(R.color.main_footer_title_color_select));
			main_footer_menu_area.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_2_0), null, null);
			break;
		case 2:
			main_footer_menu_myinfo.setTextColor(getResources().getColor(R.color.main_footer_title_color_select));
			main_footer_menu_myinfo.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_3_0), null, null);
			break;
		case 3:
			main_footer_menu_setting.setTextColor(getResources().getColor(R.color.main_footer_title_color_select));
			main_footer_menu_setting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.main_footer_4_0), null, null);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Back never closes the screen directly: openExit handles it and true marks the event as
		// consumed, while every other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			openExit(mActivity, null);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Teardown mirrors onCreate: the logged-in user and the update flag are cleared, and the
		// receiver and service started there are released.
		application.userInfo = null;
		
		/**
		 * 最新表示还原									   
		 */
		C.isUpdated = false;
		
		/**
		 * 注销SDK广播监听
		 */
		unregisterReceiver(mReceiver);
		
		Intent stopServiceIntent = new Intent();
		stopServiceIntent.setClass(getApplicationContext(), CheckVersionService.class); 
		stopService(stopServiceIntent);
		
		//移除网络变化广播
		NetTypeReceiver.closeNetTypeReceiver(getApplicationContext());
	}
	
	public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // The action is matched against the same strings added to the filter in onCreate; the
            // receiver only logs and changes no state.
            if (s.equals("permission check error")) {
            	L.e(getClass(), "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("network error")) {
            	L.e(getClass(), "网络出错");
            }
        }
    }
}
