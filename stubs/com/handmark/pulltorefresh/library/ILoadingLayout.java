// Stand-in for Android-PullToRefresh's ILoadingLayout: the header texts a caller may change.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** 头部"上次更新"一行的文字 */
	void setLastUpdatedLabel(CharSequence label);
}
