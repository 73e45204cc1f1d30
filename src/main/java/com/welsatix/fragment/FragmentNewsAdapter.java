/*
 * Feeds the news ViewPager from the FragmentInfo list built by FragmentNews, returning each
 * entry's prebuilt list fragment and its title. Pages are managed by the host fragment's child
 * FragmentManager, so they live inside that fragment.
 */
package com.welsatix.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentNewsAdapter extends FragmentPagerAdapter {
	// 封装的抽象的BaseFragment的子类
	private ArrayList<FragmentInfo> fragmentInfoList = null;

	public FragmentNewsAdapter(Fragment fm,
			ArrayList<FragmentInfo> fragmentInfoList) {
		super(fm.getChildFragmentManager());
		this.fragmentInfoList = fragmentInfoList;
	}

	/**
	 * Leaves the list null, so getCount reports 0 and both getItem and getPageTitle return null.
	 */
	public FragmentNewsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (this.fragmentInfoList != null) {
			FragmentInfo fragmentInfo = this.fragmentInfoList.get(position);
			if (fragmentInfo != null) {
				return fragmentInfo.fragmentDataInfo.title;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return this.fragmentInfoList != null ? this.fragmentInfoList.size() : 0;
	}

	// 关键:这个方法会去返回对应的Fragment
	@Override
	public Fragment getItem(int position) {
		if (this.fragmentInfoList != null) {
			FragmentInfo fragmentInfo = null;
			// An out-of-range position falls back to the first entry: with 3 entries, position 5
			// returns entry 0's fragment.
			if (position < this.fragmentInfoList.size()) {
				fragmentInfo = this.fragmentInfoList.get(position);
			} else {
				fragmentInfo = this.fragmentInfoList.get(0);
			}
			if (fragmentInfo != null) {
				return fragmentInfo.fragmentInfoListView;
			}
		}
		return null;
	}
}
