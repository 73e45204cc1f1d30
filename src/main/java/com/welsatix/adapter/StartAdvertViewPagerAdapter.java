/*
 * Pages through startup advert screens built from one caller-supplied view per advert. When a page
 * is instantiated, the advert's in-memory bitmap goes into its advert_img. The page count comes
 * from viewList, so advertList needs a matching entry at every position.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsatix.table.AdvertTable;
import com.welsatix.weivillage.R;

import java.util.List;

/**
 * 启动广告页：每页一张本地保存的广告图
 */
public class StartAdvertViewPagerAdapter extends PagerAdapter {

	private List<View> viewList = null;
	private List<AdvertTable> advertList = null;

	public StartAdvertViewPagerAdapter(Activity context, List<View> viewList, List<AdvertTable> advertList) {
		this.viewList = viewList;
		this.advertList = advertList;
	}

	@Override
	public int getCount() {
		return viewList != null ? viewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key: instantiateItem returns the view, so an identity check matches
		// a page to its object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		ImageView advert_img = (ImageView) view.findViewById(R.id.advert_img);
		advert_img.setImageBitmap(advertList.get(position).getBitmap());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
