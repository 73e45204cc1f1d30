/*
 * Adds placeholder screens for network failure, loading, empty data and failed updates: each show
 * method swaps a fresh fragment into the container whose id the caller passes. Commits run only
 * while isAllowCommitFragment is true, which onCreate sets and onDestroy clears, so a late
 * callback after destruction leaves the fragment manager untouched.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welsatix.fragment.FragmentNotHaveData;
import com.welsatix.fragment.FragmentNotworkNotAvailable;
import com.welsatix.fragment.FragmentUpdateFail;
import com.welsatix.fragment.FragmentUpdateing;

public class BaseHaveFragmentActivity extends BaseActivity{
	/**
	 * Guards every show method; it is false from onDestroy onward.
	 */
	protected boolean isAllowCommitFragment=true;//是否允许提交
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAllowCommitFragment=true;
	}
	
	@Override
	protected void onResume() {
		// Only delegates to the superclass, as does the goActivity override below.
		super.onResume();
	}


	@Override
	protected void goActivity(Class<?> clazz) {
		super.goActivity(clazz);
	}
	
	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so show calls that arrive during or after teardown skip
		// their commit.
		isAllowCommitFragment=false;
		super.onDestroy();
	}
    /**
     *  显示网络不可用缺省页
     *  switchViewId 替换外层View的ID ；
     *  myOnclick   重新加载数据点击事件
     */
	protected void showNetworkNotAvailable(int switchViewId,View.OnClickListener myOnclick){
    	FragmentManager fm = getSupportFragmentManager();
    	// The transaction and fragment are built even when commits are blocked; they are then
    	// simply dropped.
    	FragmentTransaction fragmentTransaction= fm.beginTransaction();
    	FragmentNotworkNotAvailable fragmentNotworkNotAvailable = new FragmentNotworkNotAvailable();
    	fragmentNotworkNotAvailable.setOnClickListener(myOnclick);
    	if(isAllowCommitFragment){
			fragmentTransaction.replace(switchViewId, fragmentNotworkNotAvailable);  
			// commitAllowingStateLoss lets this run after onSaveInstanceState without throwing,
			// but the replacement can be lost if that state is later restored.
			fragmentTransaction.commitAllowingStateLoss();
    	}

	}
	
	/**
	 * 显示正在升级数据缺省页
	 * @param switchViewId
	 */
	protected void showUpdateing(int switchViewId){
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction= fm.beginTransaction();
    	FragmentUpdateing fragmentUpdateing = new FragmentUpdateing();
    	if(isAllowCommitFragment){
			fragmentTransaction.replace(switchViewId, fragmentUpdateing);  
			fragmentTransaction.commitAllowingStateLoss();
    	}
	}
	
	/**
	 * 显示没有数据
	 * @param switchViewId
	 */
	protected void showNotHaveData(int switchViewId,String content){
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction= fm.beginTransaction();
    	FragmentNotHaveData fragmentUpdateing = new FragmentNotHaveData();
    	// Because of the string concatenation, a null content shows as the word null.
    	fragmentUpdateing.setTitle(""+content);
    	if(isAllowCommitFragment){
			fragmentTransaction.replace(switchViewId, fragmentUpdateing);  
			fragmentTransaction.commitAllowingStateLoss();
    	}
	}
	
	/**
	 * 显示升级数据失败原因
	 * @param switchViewId
	 * @param myOnclick
	 */
	protected void showUpdateFail(int switchViewId,View.OnClickListener myOnclick){
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction= fm.beginTransaction();
    	FragmentUpdateFail fragmentUpdateFail = new FragmentUpdateFail();
    	// The caller's listener is handed to the fragment as its retry action.
    	fragmentUpdateFail.setOnClickListener(myOnclick);
    	if(isAllowCommitFragment){
    		fragmentTransaction.replace(switchViewId, fragmentUpdateFail);	
    		fragmentTransaction.commitAllowingStateLoss();
    	}
	}
}
