/*
 * Base for the app's fragments: on creation it caches the host activity, its resources and the
 * CommerceApplication, opens a fresh ORMOpearationDao, and publishes the application's shared
 * preferences to the static C.softwareSP; subclasses may use these fields only after
 * super.onCreate has run.
 */
package com.welsatix.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatix.constdata.C;
import com.welsatix.database.ORMOpearationDao;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.weivillage.R;

public class BaseFragment extends Fragment {
	protected FragmentActivity mActivity = null;
	protected Resources resources = null;
	protected CommerceApplication application = null;
	protected ORMOpearationDao ormOpearationDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		resources = mActivity.getResources();
		application = (CommerceApplication) mActivity.getApplication();

		ormOpearationDao = new ORMOpearationDao(mActivity);
		C.softwareSP = application.getSoftwareSP();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Starts the activity, then overrides its transition with the left-push animations; the
	 * override has to follow startActivity to apply to it.
	 */
	protected void goActivity(Class<?> clazz){
		startActivity(new Intent(mActivity,clazz));
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
