/*
 * Caches a row's child views in a SparseArray stored as that row's tag, so each id is found with
 * findViewById only once per row. The row's tag must be empty or already this SparseArray, or the
 * cast fails.
 */
package com.welsatix.hl.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：控件按id存在convertView的tag中，找过一次后不再findViewById
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
