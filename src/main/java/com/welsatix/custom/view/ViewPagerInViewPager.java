/*
 * A ViewPager for use inside another scrolling container. After setGiveUpScrollView receives that
 * container and true, every touch this pager dispatches first asks the container not to intercept.
 * Swipes therefore stay with the inner pager.
 */
package com.welsatix.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 放在可滑动的外层view(ViewPager、ListView)里的ViewPager：
 * setGiveUpScrollView(view, true)后触摸本控件时外层view不再拦截滑动，false时外层view照常滑动
 */
public class ViewPagerInViewPager extends ViewPager {

	private ViewGroup giveUpScrollView = null;
	private boolean isGiveUp = false;

	public ViewPagerInViewPager(Context context) {
		super(context);
	}

	public ViewPagerInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGiveUpScrollView(ViewGroup giveUpScrollView, boolean isGiveUp) {
		this.giveUpScrollView = giveUpScrollView;
		this.isGiveUp = isGiveUp;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (giveUpScrollView != null && isGiveUp) {
			// The request is renewed on every dispatched event, so it stays in force through the
			// whole gesture.
			giveUpScrollView.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
