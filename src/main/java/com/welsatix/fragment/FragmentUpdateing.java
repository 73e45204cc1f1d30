/*
 * Inflates the loading placeholder layout; it holds no listeners or state of its own.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatix.weivillage.R;

/**
 * 数据加载中的缺省页
 */
public class FragmentUpdateing extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_updateing_layout, null);
	}
}
