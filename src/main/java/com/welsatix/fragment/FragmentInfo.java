package com.welsatix.fragment;

/**
 * 可显示数据的 Fragment 对象数据信息
 * 
 * 根据此信息可构成任意 Fragment + Fragment 数据显示
 * 
 */
public class FragmentInfo {

	/**
	 * 此 Fragment 数据的管理层数据显示对象
	 */
	public FragmentDataInfo fragmentDataInfo = null;

	/**
	 * 此 Fragment 数据的 ui 层显示对象
	 */
	public FragmentInfoListView fragmentInfoListView = null;
}
