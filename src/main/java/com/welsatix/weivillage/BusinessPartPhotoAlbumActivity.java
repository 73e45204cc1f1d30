/*
 * Shows a business's photo album as four tabbed pages in a ViewPager, with tab titles read from a
 * string array resource. Each page is a FragmentPhotoAblumView that loads its photos when
 * refreshPhotoAblum is called with its page index: page 0 in initWidget, every other page when it
 * is selected. The album owner is kept in a static field that initBusinessPart sets before the
 * screen starts.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.welsatix.adapter.FragmentAdapter;
import com.welsatix.fragment.FragmentPhotoAblumView;
import com.welsatix.table.Business;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

/**
 * 商家相册
 */
public class BusinessPartPhotoAlbumActivity extends BaseActivity {
	/**
	 * Static, so the album owner outlives this activity and is shared with any code reading it;
	 * initBusinessPart sets it.
	 */
	public static Business businessPart;
	private PagerSlidingTabStrip photoAblumTabs;
	private ViewPager photoAblumViewPager;
	private FragmentAdapter fragmentAdapter;
	private ArrayList<Fragment> fragmentPages;
	private MyOnPageChangeListener myOnPageChangeListener;
	public static int number = 10;

	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;
	private MyOnclick myOnclick = null;

	/**
	 * Must be called before this screen is started so the pages know which business to show.
	 */
	public static void initBusinessPart(Business business) {
		BusinessPartPhotoAlbumActivity.businessPart = business;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_photo_ablum_view);
		initWidget();
	}

	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		photoAblumTabs = (PagerSlidingTabStrip) findViewById(R.id.photoAblumTabs);
		photoAblumTabs.setIndicatorColorResource(R.color.main_center_color_1);
		
		photoAblumViewPager = (ViewPager) findViewById(R.id.photoAblumViewPager);
		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);
		title.setText(resources.getString(R.string.main_center_business1)
				+ "相册");

		// The four pages are the same fragment type; only the index passed to refreshPhotoAblum
		// sets them apart.
		fragmentPages = new ArrayList<Fragment>();
		fragmentPages.add(new FragmentPhotoAblumView());
		fragmentPages.add(new FragmentPhotoAblumView());
		fragmentPages.add(new FragmentPhotoAblumView());
		fragmentPages.add(new FragmentPhotoAblumView());

		ArrayList<String> titles = new ArrayList<String>();
		// Titles are copied in resource array order into the list given to the adapter with the
		// pages.
		String[] photoAblumStrArr = mActivity.getResources().getStringArray(
				R.array.businessPhotoAblumTitle);

		for (int i = 0; i < photoAblumStrArr.length; i++) {
			titles.add(photoAblumStrArr[i]);
		}
		// 绑定 adapter
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				fragmentPages, titles);

		myOnPageChangeListener = new MyOnPageChangeListener();

		photoAblumViewPager.setAdapter(fragmentAdapter);
		photoAblumTabs.setViewPager(photoAblumViewPager);
		// 10 dp of horizontal tab padding, converted to pixels for the screen density.
		photoAblumTabs.setTabPaddingLeftRight(BaseUtils.dipToPx(mActivity, 10));
		photoAblumTabs.setOnPageChangeListener(myOnPageChangeListener);
		
		// 默认刷新第一页
		((FragmentPhotoAblumView) fragmentAdapter.getItem(0))
				.refreshPhotoAblum(0);
	}

	// 前，中，后三个动作监听器
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * ViewPager does not report the first page shown as selected, which is why initWidget
		 * refreshes page 0 directly.
		 */
		@Override
		public void onPageSelected(int position) {
			((FragmentPhotoAblumView) fragmentAdapter.getItem(position))
			.refreshPhotoAblum(position);
		}
	}

	/**
	 * Only the back icon is handled; taps on the right icon fall through the switch.
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.showLeftMenuView:
				AppManager.getAppManager().finishActivity();
				break;
			}
		}
	}

}
