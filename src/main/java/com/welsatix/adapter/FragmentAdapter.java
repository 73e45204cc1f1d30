/*
 * Pager adapter that serves fragments and tab titles from two lists passed in together. A position
 * indexes both lists, so titles needs an entry for every fragment. With the one-argument
 * constructor both lists stay null, the count is 0 and titles fall back to the superclass.
 */
package com.welsatix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter{

	private ArrayList<Fragment> fragmentPages;
	private ArrayList<String> titles;
	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	public FragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragmentList,ArrayList<String> titles) {
		super(fm);
		this.fragmentPages=fragmentList;
		this.titles=titles;
	}

	@Override
	public Fragment getItem(int position) {
		
		return fragmentPages!=null?fragmentPages.get(position):null;
	}

	@Override
	public int getCount() {
		
		return fragmentPages!=null?fragmentPages.size():0;
	}
	@Override
	public CharSequence getPageTitle(int position) {

		// Fragment position N takes its title from titles entry N.
		return titles!=null?titles.get(position):super.getPageTitle(position);
	}
	
	
	
	
}
