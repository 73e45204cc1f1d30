/*
 * Shows the load-failure placeholder, whose updateView passes clicks to the listener given through
 * setOnClickListener.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatix.weivillage.R;

/**
 * 数据加载失败的缺省页，点击updateView重新加载
 */
public class FragmentUpdateFail extends Fragment {

	private View.OnClickListener onClickListener = null;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_update_fail_layot, null);
		// The listener is attached only here, so it must be set before the view is created; a null
		// listener leaves updateView without a click handler.
		view.findViewById(R.id.updateView).setOnClickListener(onClickListener);
		return view;
	}
}
