/*
 * Hosts a tabbed news list. onCreateView reads the tab titles and ids from two parallel string
 * arrays, builds one FragmentNewsListView per tab, and hands the list to FragmentNewsAdapter for
 * the ViewPager and tab strip. Pages load on demand: page 0 after the first layout pass and any
 * other page when it is selected, at which point every other page's list is reset. The adapter
 * shares the fragmentInfoList field itself, so one index serves as the tab position and as the
 * argument passed to updateData.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.welsatix.weivillage.NewsContentActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.TimeConversion;

import java.util.ArrayList;

public class FragmentNews extends BaseFragment {
	// 保存了子Fragment实例，在适配器中会用到
	private ArrayList<FragmentInfo> fragmentInfoList = new ArrayList<FragmentInfo>();
	// 新闻菜单栏
	private String[] newsMenuStrArr = null;
	private String[] newsMenuIdArr = null;

	private ImageView defaultCityIconView = null;
	private TextView setDefaultCityIdView = null;
	private TextView newsNowTime_year_week = null;
	private TextView newsNowTime_howlong = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 新闻菜单栏
		newsMenuStrArr = getActivity().getResources().getStringArray(
				R.array.newsMenuStrArr);
		// Read by the same index as newsMenuStrArr, so it needs at least as many entries or the
		// loop below throws ArrayIndexOutOfBoundsException.
		newsMenuIdArr = getActivity().getResources().getStringArray(
				R.array.newsMenuIdArr);

		// 主布局
		View mView = inflater.inflate(R.layout.fragment_news_layout, null);

		// 返回上一个界面
		ImageView showLeftMenuView = (ImageView) mView
				.findViewById(R.id.showLeftMenuView);
		showLeftMenuView.setOnClickListener(onClickListener);

		// 用户信息
		ImageView showuserInfoView = (ImageView) mView
				.findViewById(R.id.showRightMenuView);
		showuserInfoView.setOnClickListener(onClickListener);

		// 当前城市
		TextView currentCityView = (TextView) mView
				.findViewById(R.id.currentCityView);
		// The header text is the main_center_news1 string with a fixed suffix appended.
		currentCityView.setText(new StringBuilder(resources
				.getString(R.string.main_center_news1)).append("列表").toString());
		currentCityView.setOnClickListener(onClickListener);

		// 设为默认城市
		setDefaultCityIdView = (TextView) mView
				.findViewById(R.id.setDeftultCityView);
		setDefaultCityIdView.setOnClickListener(onClickListener);

		defaultCityIconView = (ImageView) mView
				.findViewById(R.id.defultCityIconView);
		defaultCityIconView.setOnClickListener(onClickListener);

		newsNowTime_year_week = (TextView) mView
				.findViewById(R.id.newsNowTime_year_week);
		newsNowTime_howlong = (TextView) mView
				.findViewById(R.id.newsNowTime_howlong);

		// Must run after both time views are found, because it writes to them.
		updateNowTime();

		PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) mView
				.findViewById(R.id.newsTabs);
		pagerSlidingTabStrip
				.setIndicatorColorResource(R.color.main_center_color_3);

		final ViewPager viewPager = (ViewPager) mView
				.findViewById(R.id.newsViewPager);

		FragmentDataInfo fragmentDataInfo = null;

		// 用来封装BaseFragment子类的相关数据，每个Fragment数据都有一个自己的fingmentinfo
		FragmentInfo fragmentInfo = null;
		FragmentInfoListView fragmentNewsListFragment = null;
		// For a 3-entry title array this builds three data, info and list-fragment sets, appended
		// in array order, so tab i shows title i and carries id i.
		for (int i = 0; i < newsMenuStrArr.length; i++) {
			// -------------------------fragmentDataInfo封装了一些相同的信息,便于管理----------------------------------
			fragmentDataInfo = new FragmentDataInfo();
			fragmentDataInfo.fid = newsMenuIdArr[i];
			fragmentDataInfo.title = newsMenuStrArr[i];// 用于用户的标题显示
			// Falls back to city 0 when the application has no default area city.
			fragmentDataInfo.cityId = this.application.defaultAreaCity != null ? this.application.defaultAreaCity.city_id
					: 0;
			// -------------------------------------------------------------------------------------------------------
			// 一个菜单项对应一个FragmentInfo的实例
			fragmentInfo = new FragmentInfo();
			fragmentInfo.fragmentDataInfo = fragmentDataInfo;
			fragmentNewsListFragment = new FragmentNewsListView();

			// 每个页面封装了一个菜单的数据,页面的id与文本信息,在页面滑动到slidingTab的时候滑动到对应菜单的标题
			fragmentNewsListFragment.setFragmentDataInfo(fragmentDataInfo);
			fragmentInfo.fragmentInfoListView = fragmentNewsListFragment;
			fragmentInfoList.add(fragmentInfo);
		}

		// The strip takes its tab titles from the pager's adapter, so setViewPager has to come
		// after setAdapter.
		viewPager.setAdapter(new FragmentNewsAdapter(this, fragmentInfoList));
		pagerSlidingTabStrip.setViewPager(viewPager);

		// The listener is registered on the strip rather than the pager because the strip installs
		// itself as the pager's page listener and forwards the events.
		pagerSlidingTabStrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// 重置其他页面的列表
						for (int i = 0; i < fragmentInfoList.size(); i++) {
							// Example: with 4 tabs and position 2 selected, pages 0, 1 and 3 are
							// reset, and then only page 2 is asked to load.
							if (i != position) {
								fragmentInfoList.get(i).fragmentInfoListView
										.resetListView();
							}
						}
						// 更新数据
						updateFragment(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		// 布局完成后再加载第一页的数据
		ViewTreeObserver viewTreeObserver = viewPager.getViewTreeObserver();
		// onPageSelected does not fire for the initial page, so page 0 is loaded once the pager
		// has been laid out; the listener removes itself so later layout passes do not reload it.
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						FragmentNews.this.updateFragment(0);
						viewPager.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		return mView;
	}

	// 更新当前时间
	private void updateNowTime() {
		// The empty-string prefixes turn the returned values into text; the second view shows the
		// current time passed through TimeConversion.friendly_time.
		this.newsNowTime_year_week.setText(""
				+ TimeConversion.getSystemAppTimeNotHasHour());
		this.newsNowTime_howlong.setText(""
				+ TimeConversion.friendly_time(TimeConversion
						.getSystemAppTimeCN()));
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The cast requires the host activity to be a NewsContentActivity; any other host
			// throws ClassCastException on this tap.
			case R.id.showLeftMenuView:
				((NewsContentActivity) getActivity()).finish();
				break;
			}
		}

	};

	private void updateFragment(int menuId) {
		// menuId is a page position, not a value from newsMenuIdArr; a position outside
		// fragmentInfoList throws.
		FragmentInfoListView fragmentNewsList = fragmentInfoList.get(menuId).fragmentInfoListView;
		fragmentNewsList.updateData(menuId);
	}
}
