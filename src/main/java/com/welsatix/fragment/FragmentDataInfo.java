package com.welsatix.fragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one news item's title, fid, city id, and lists of key-value maps for its text and carousel
 * pictures.
 */
public class FragmentDataInfo {
	
	// 新闻标题
	public String title = null;
	public String fid = null;
	// 城市 ID
	public int cityId = 0;
	// 新闻内容
	public ArrayList<HashMap<String, Object>> newsTextDataList = null;
	// 用于滚动轮播的新闻图片
	public ArrayList<HashMap<String, Object>> newsPicDataList = null;
}
