/*
 * Base screen for the app's activities. onCreate wires up the shared CommerceApplication, a new
 * ORMOpearationDao, the preferences handle in C.softwareSP and the AppManager activity list.
 * Session fields kept on the application object are written to the Bundle by onSaveInstanceState
 * and read back by getSaveInstanceState when the activity is recreated, so both must use the same
 * keys. Static helpers store and load the user info and default receipt address as JSON strings in
 * C.softwareSP. openExit shows a confirm dialog whose OK button closes the DAO, stops ShareSDK and
 * finishes every registered activity.
 */
package com.welsatix.weivillage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.database.ORMOpearationDao;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.table.AreaCity;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.table.UserInfo;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {
	/**
	 * Same object as this, held so inner listeners and helpers can pass the activity as a context.
	 */
	protected Activity mActivity;	
	protected Resources resources;
	protected CommerceApplication application=null;
	/**
	 * Created fresh for each activity in onCreate; openExit closes its data helper before the app
	 * finishes.
	 */
	protected  ORMOpearationDao ormOpearationDao=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		mActivity=this;
		resources=this.mActivity.getResources();
		application=(CommerceApplication)mActivity.getApplication();
		ormOpearationDao=new ORMOpearationDao(mActivity);
		// The static helpers below read C.softwareSP, which is assigned here from the application.
		C.softwareSP=application.getSoftwareSP();
		// Registering with AppManager lets openExit finish this activity together with the others
		// through finishAllActivity.
		AppManager.getAppManager().addActivity(this.mActivity);
		L.i(getClass(), "当前所在Activity------------>"+mActivity.getClass().getName());
		//测试手机应用被回收
		if (savedInstanceState != null) 
			getSaveInstanceState(savedInstanceState);
		
	}
	
	protected void goActivity(Class<?> clazz){
		startActivity(new Intent(this.mActivity, clazz));
	}
	
	/**
	 * Restores each application field only while it is still missing (null, 0, 0.0 or rejected by
	 * BaseUtils.IsNotEmpty), so values that survived in a live process win over the bundle.
	 * Example: with latitude 0.0 in the application and 12.5 in the bundle, latitude becomes 12.5;
	 * if the application already holds 40.2, the bundle value is ignored.
	 */
	protected void getSaveInstanceState(Bundle savedInstanceState){
		if(application.userInfo==null){
			application.userInfo=(UserInfo) savedInstanceState.getSerializable("userInfo");
			L.e(getClass(), "----------------恢复userInfo---------------------");
		}
		if(application.AD_H_DP==0){
			// When the bundle lacks the key, AD_H_DP falls back to 176 instead of staying 0.
			application.AD_H_DP=savedInstanceState.getInt("AD_H_DP", 176);
			L.e(getClass(), "----------------恢复AD_H_DP---------------------");
		}
		if(application.getAdImages()==null){
			application.setAdImages((ArrayList) savedInstanceState.getSerializable("adImages"));
			L.e(getClass(), "----------------恢复adImages---------------------");
		}
		// A coordinate of exactly 0.0 counts as missing and is read again from the bundle, whose
		// default is also 0.0.
		if(application.latitude==0.0){
			application.latitude=savedInstanceState.getDouble("latitude", 0.0);
			L.e(getClass(), "----------------恢复latitude---------------------");
		}
		if(application.longitude==0.0){
			application.longitude=savedInstanceState.getDouble("longitude", 0.0);
			L.e(getClass(), "----------------恢复longitude---------------------");
		}
		if(!BaseUtils.IsNotEmpty(application.city)){
			application.city=savedInstanceState.getString("city");
			L.e(getClass(), "----------------恢复city---------------------");
		}
		if(!BaseUtils.IsNotEmpty(application.position)){
			application.position=savedInstanceState.getString("position");
			L.e(getClass(), "----------------恢复position---------------------");
		}
		if(!BaseUtils.IsNotEmpty(application.districtName)){
			application.districtName=savedInstanceState.getString("districtName");
			L.e(getClass(), "----------------恢复districtName---------------------");
		}
		if(application.defaultAreaCity==null){
			application.defaultAreaCity=(AreaCity) savedInstanceState.getSerializable("defaultAreaCity");
			L.e(getClass(), "----------------恢复defaultAreaCity---------------------");
		}
		if(application.gpsAreaCity==null){
			application.gpsAreaCity=(AreaCity) savedInstanceState.getSerializable("gpsAreaCity");
			L.e(getClass(), "----------------恢复gpsAreaCity---------------------");
		}
		if(application.getAllAreaCities()==null){
			// If the bundle holds no list, null is stored and the list stays null.
			application.setAllAreaCities((ArrayList<AreaCity>) savedInstanceState.getSerializable("allAreaCities"));
			L.e(getClass(), "----------------恢复allAreaCities---------------------");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Every key written here must match one read in getSaveInstanceState; a key that differs
		// comes back as null or the default.
		super.onSaveInstanceState(outState);
		//当系统内存不足，会杀死后台进程，保存数据
		outState.putSerializable("userInfo", application.userInfo);
		outState.putInt("AD_H_DP", application.AD_H_DP);
		outState.putSerializable("adImages", application.getAdImages());
		outState.putDouble("latitude", application.latitude);
		outState.putDouble("longitude", application.longitude);
		outState.putString("city", application.city);
		outState.putString("position", application.position);
		outState.putString("districtName", application.districtName);
		outState.putSerializable("defaultAreaCity", application.defaultAreaCity);
		outState.putSerializable("gpsAreaCity", application.gpsAreaCity);
		outState.putSerializable("allAreaCities", application.getAllAreaCities());
	}

	/**
	 * 获取本地userinfo
	 * @return userinfo
	 */
	public static UserInfo getLocalUserInfo(){
		// Any exception while parsing the stored JSON is printed and swallowed, so callers get
		// null rather than an error.
		UserInfo userInfo=null;
		try {
			userInfo=(UserInfo)JSONParser.JSON2Object(C.softwareSP.getSValue("TAG_USER_INFO", ""), UserInfo.class);
			L.i(BaseActivity.class, "当前UserInfo------------>"+JSON.toJSONString(userInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	/**
	 * 保存userinfo到本地
	 */
	public static void saveLocalUserInfo(UserInfo userInfo){
		L.i(BaseActivity.class, "当前UserInfo------------>"+JSON.toJSONString(userInfo));
		// Overwrites the single stored copy under TAG_USER_INFO, the key getLocalUserInfo parses
		// back.
		C.softwareSP.setValue("TAG_USER_INFO", JSON.toJSONString(userInfo));
	}
	
	/**
	 * 保存默认收货地址到本地
	 */
	public static void saveDefaultAddressInfo(ReceiptAdress receiptAdress){
		L.i(BaseActivity.class, "当前UserInfo------------>"+JSON.toJSONString(receiptAdress));
		// Stored under TAG_DEFAULT_INFO, the key getDefaultAddressInfo reads.
		C.softwareSP.setValue("TAG_DEFAULT_INFO", JSON.toJSONString(receiptAdress));
	}
	
	/**
	 * 获取本地默认收货地址
	 * @return receiptAdress
	 */
	public static ReceiptAdress getDefaultAddressInfo(){
		ReceiptAdress receiptAdress=null;
		try {
			// As with getLocalUserInfo, a parse failure is printed and the method returns null.
			receiptAdress=(ReceiptAdress)JSONParser.JSON2Object(C.softwareSP.getSValue("TAG_DEFAULT_INFO", ""), ReceiptAdress.class);
			Log.i("DEVTAG", "当前默认收货地址------------>"+JSON.toJSONString(receiptAdress));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiptAdress;
	}
	
	
	
	/**
	 * 获取verify_code验证码
	 * @param context
	 * @return String
	 */
	public static String getVerify_code(Context context){
		// Stays an empty string when application.userInfo is null, so callers never get null.
		String verify_code="";
		// The context is cast to Activity, so callers must pass an activity, not an application or
		// service context.
		CommerceApplication application=(CommerceApplication)((Activity)context).getApplication();
		if(application.userInfo!=null){
			// Encrypts uid and username joined by '#' using C.getDesStr with C.DES_KEY; for
			// example uid 7 and username bob give the input 7#bob.
			verify_code=C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username,C.DES_KEY);
		}
		return verify_code;
	}
	
	/**
	 * Maps any value BaseUtils.IsNotEmpty rejects to an empty string and returns the rest
	 * unchanged.
	 */
	protected String dealNull(String temp){
		if(!BaseUtils.IsNotEmpty(temp)){
			temp="";
		}
		return temp;
	}
	
	
	
	/**
	 * 退出对话框
	 */
	protected void openExit(Context context,String tips){
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// The dialog is shown before its window content is replaced, because AlertDialog sets up
		// its own content when shown and would cover a layout set earlier; the findViewById calls
		// below need this order.
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.exit_dialog_layout);
		// Once set up, the dialog can be dismissed with back again.
		alertDialog.setCancelable(true);
		View.OnClickListener onClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.okView:
					alertDialog.dismiss();
					// Shared resources are closed first, then every activity AppManager tracks is
					// finished, and finally this one.
					ormOpearationDao.closeDataHelper();
					ShareSDK.stopSDK(mActivity);
					AppManager.getAppManager().finishAllActivity();
					finish();
					break;
				case R.id.cancleView:
					alertDialog.dismiss();
					break;
				}
			}
		};
		TextView okView=((TextView)alertDialog.findViewById(R.id.okView));
		okView.setOnClickListener(onClickListener);
		TextView cancleView=((TextView)alertDialog.findViewById(R.id.cancleView));
		cancleView.setOnClickListener(onClickListener);
		
		TextView dialog_title=((TextView)alertDialog.findViewById(R.id.dialog_title));
		
		// Without tips, the title keeps the text from the layout.
		if(BaseUtils.IsNotEmpty(tips))
			dialog_title.setText(""+tips);
	};

	
}
