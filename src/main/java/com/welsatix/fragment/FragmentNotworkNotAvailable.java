/*
 * Shows the no-network placeholder and connects both its openNtwork and goOpenNtwork views to one
 * shared click listener.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatix.weivillage.R;

/**
 * 网络不可用的缺省页：openNtwork重新加载，goOpenNtwork打开网络设置
 */
public class FragmentNotworkNotAvailable extends Fragment {

	private View.OnClickListener onClickListener = null;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_network_not_available_layout, null);
		// Both views get the same listener, which must tell them apart by view id; it is read only
		// here, so set it before the view is created.
		view.findViewById(R.id.openNtwork).setOnClickListener(onClickListener);
		view.findViewById(R.id.goOpenNtwork).setOnClickListener(onClickListener);
		return view;
	}
}
