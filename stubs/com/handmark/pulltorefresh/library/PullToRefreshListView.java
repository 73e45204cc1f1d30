// Stand-in for Android-PullToRefresh's PullToRefreshListView: PullToRefreshBase around a ListView
// whose row 0 is the (empty) header row, as in the library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new ListView(context);
		lv.setId(android.R.id.list);
		// 与原库一样, 刷新头占列表的第0行(点击位置从1起算数据)
		lv.addHeaderView(new View(context), null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) return true;
		if (lv.getFirstVisiblePosition() > 1) return false; // 第0行是刷新头, 可能不在屏上
		View first = lv.getChildAt(0);
		return first == null || first.getTop() >= lv.getPaddingTop();
	}
}
