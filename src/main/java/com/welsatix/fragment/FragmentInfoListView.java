package com.welsatix.fragment;

import android.support.v4.app.Fragment;

/**
 * 自定义 fragment ui 显示抽象类
 * 
 * 
 */
public abstract class FragmentInfoListView extends Fragment{
	
	/**
	 * 设置数据管理对象
	 * @param fragmentDataInfo
	 */
	public abstract <T> void setFragmentDataInfo(FragmentDataInfo fragmentDataInfo);

	// 1. 刷新数据
	public abstract void updateData(int requestType);
    
	// 2. 数据刷新之间的相关 ui 重置
	public abstract void resetListView();
}
