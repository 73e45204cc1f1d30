/*
 * Profile screen that shows the logged-in user's details from application.userInfo in twelve text
 * fields and lets the user edit and save them. initWidget locks the fields, fills them from the
 * cached record, then asks the server for fresh details. ajaxCallBack replaces the cached record
 * and refills the fields when a valid user comes back. The update button toggles between viewing
 * and editing through isUpdate. On save the fields are validated, copied into
 * application.userInfo, stored locally and sent to ConnectManager.updateUserInfo. Sex is picked
 * through SelectSexDialog, which reports back through setSex.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.SelectSexDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.UserInfo;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

public class UserInfoActivity extends BaseActivity implements SelectSexDialog.OnSelectSexChange {

	private EditText request_focus;
	
	private EditText userInfo_account; //账户、
	private EditText userInfo_email;//邮箱、
	private EditText userInfo_nick_name; //昵称、
	private EditText userInfo_birthday;//生日、
	private EditText userInfo_city;//所在城市、
	private EditText userInfo_sex;//性别、
	private EditText userInfo_qq_number; //qq号码、
	private EditText userInfo_contact_call;//联系电话、
	private EditText userInfo_contact_telephone;//联系手机、
	private EditText userInfo_id_card;//身份证号码、
	private EditText userInfo_real_name;  //真实姓名、
	private EditText userInfo_contact_address;//联系地址
	
	private TextView user_info_update;
	private SelectSexDialog selectSexDialog = null;
	private TextView titleView;
	/**
	 * True while the screen is in view mode with its fields disabled, false while editing. It
	 * starts true to match the switchEditFocus(false) call in initWidget.
	 */
	private boolean  isUpdate = true;
	
	/**
	 * Labels indexed by the gender code: 0 undisclosed, 1 male, 2 female. refreshUserInfo, setSex
	 * and the save path all map through this array.
	 */
	private String[] sex = new String[]{
		"保密","男","女"
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backView:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			case R.id.user_info_update:
				switchUpdateState();
				break;
			case R.id.userInfo_sex:
				// Opens the dialog only while editing (isUpdate false). The dialog hands the
				// chosen index back through setSex.
				if(!isUpdate){
					selectSexDialog = new SelectSexDialog(mActivity);
					selectSexDialog.setOnSelectSexChange(UserInfoActivity.this);
				}

				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);
		initWidget();
	}

	private void initWidget() {
		ImageView backView = (ImageView) findViewById(R.id.backView);
		backView.setOnClickListener(onClickListener);
		user_info_update  = (TextView) findViewById(R.id.user_info_update);
		user_info_update.setOnClickListener(onClickListener);
		titleView = (TextView) findViewById(R.id.titleView);
		
		request_focus = (EditText) findViewById(R.id.request_focus);
		
		userInfo_account = (EditText) findViewById(R.id.userInfo_account);
		userInfo_email = (EditText) findViewById(R.id.userInfo_email);
		userInfo_nick_name = (EditText) findViewById(R.id.userInfo_nick_name);
		userInfo_birthday = (EditText) findViewById(R.id.userInfo_birthday);
		userInfo_city = (EditText) findViewById(R.id.userInfo_city);
		userInfo_sex = (EditText) findViewById(R.id.userInfo_sex);
		userInfo_qq_number = (EditText) findViewById(R.id.userInfo_qq_number);
		userInfo_contact_call = (EditText) findViewById(R.id.userInfo_contact_call);
		userInfo_contact_telephone = (EditText) findViewById(R.id.userInfo_contact_telephone);
		userInfo_id_card = (EditText) findViewById(R.id.userInfo_id_card);
		userInfo_real_name = (EditText) findViewById(R.id.userInfo_real_name);
		userInfo_contact_address = (EditText) findViewById(R.id.userInfo_contact_address);
		
		userInfo_sex.setOnClickListener(onClickListener);
		
		
		// Fields start locked and show the cached record until the server reply triggers a second
		// refreshUserInfo.
		switchEditFocus(false);
		refreshUserInfo();
		
		getUserInfo();
		
	}
	
	private void getUserInfo(){
		// The request key is uid and username joined with '#', so uid 42 and "tom" give "42#tom"
		// before C.getDesStr is applied.
		String verify_code = C.getDesStr(application.userInfo.uid +"#" +application.userInfo.username,C.DES_KEY);
		L.e(getClass(),"获取用户详情------>"+application.userInfo.uid +"#" +application.userInfo.username);
		ConnectManager.getInstance().getUserInfoDetail(verify_code,ajaxCallBack);
	}
    
	private void refreshUserInfo(){
		if(application.userInfo != null){
			// Text values pass through dealNull. city_id is shown as its raw number, and gender is
			// shown as its label from sex.
			userInfo_email.setText(dealNull(application.userInfo.email)+"");
			userInfo_account.setText(dealNull(application.userInfo.username)+"");
			userInfo_nick_name.setText(dealNull(application.userInfo.nickname)+"");
			userInfo_birthday.setText(dealNull(application.userInfo.birthday)+"");
			userInfo_city.setText(application.userInfo.city_id +"");
			userInfo_sex.setText(sex[application.userInfo.gender]+"");
			userInfo_qq_number.setText(dealNull(application.userInfo.qq)+"");
			userInfo_contact_call.setText(dealNull(application.userInfo.telephone)+"");
			userInfo_contact_telephone.setText(dealNull(application.userInfo.mobile)+"");
			userInfo_id_card.setText(dealNull(application.userInfo.id_card)+"");
			userInfo_real_name.setText(dealNull(application.userInfo.realname)+"");
			userInfo_contact_address.setText(dealNull(application.userInfo.address)+"");
		}
		
	}
	
	private void switchUpdateState(){
		// The first click enters edit mode. The next click validates and saves.
		if(isUpdate){
			switchEditFocus(true);
			isUpdate = false;
			titleView.setText("修改我的资料");
			user_info_update.setText("保存");
		}else{
			// Saving needs a non-empty account. Otherwise the toast at the end is shown and edit
			// mode stays on.
			if(BaseUtils.IsNotEmpty(userInfo_account.getText().toString())){
				//保存 登录用户修改个人信息
				String email = userInfo_email.getText().toString();
				String id_card = userInfo_id_card.getText().toString();
				String qq = userInfo_qq_number.getText().toString().trim();
				String mobile = userInfo_contact_telephone.getText().toString().trim();
				
				// Each optional field is checked only when filled. A failed check shows a toast
				// and returns, leaving edit mode on and application.userInfo unchanged.
				if(BaseUtils.IsNotEmpty(email) && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")){
					C.showToast(mActivity, R.string.emailFormatError, Toast.LENGTH_LONG);
					return;
				}
				
				// Accepts 15 digits, 17 digits followed by X or x, or 18 digits.
				if(BaseUtils.IsNotEmpty(id_card) && !id_card.matches("[0-9]{15}|[0-9]{17}[Xx]|[0-9]{18}")){
					C.showToast(mActivity, "身份证号码有误！", Toast.LENGTH_LONG);
					return;
				}
				
				// Needs a non-zero first digit followed by four or more digits: "10001" passes,
				// while "01234" and "1234" fail.
				if(BaseUtils.IsNotEmpty(qq) && !qq.matches("[1-9][0-9]{4,}")){
					C.showToast(mActivity, "QQ号码有误！", Toast.LENGTH_LONG);
					return;
				}
					
				// Accepts exactly eleven digits with nothing else.
				if(BaseUtils.IsNotEmpty(mobile) && !mobile.matches("[0-9]{11}")){
					C.showToast(mActivity, "手机号码有误！", Toast.LENGTH_LONG);
					return;
				}
				
				application.userInfo.username = userInfo_account.getText().toString();
				application.userInfo.email = email;
				application.userInfo.id_card = id_card;
				application.userInfo.nickname = userInfo_nick_name.getText().toString();
				application.userInfo.birthday = userInfo_birthday.getText().toString();
				// The city comes from application.defaultAreaCity rather than from the
				// userInfo_city field, and falls back to 0 when no default city is set.
				application.userInfo.city_id = application.defaultAreaCity!=null?application.defaultAreaCity.city_id:0;
				application.userInfo.address = userInfo_contact_address.getText().toString();
				application.userInfo.qq = qq;
				application.userInfo.telephone = userInfo_contact_call.getText().toString().trim();
				application.userInfo.mobile = mobile;
				
				application.userInfo.realname = userInfo_real_name.getText().toString();
				// Maps the displayed label back to its code through the sex array, so "女" gives 2.
				application.userInfo.gender = java.util.Arrays.asList(sex).indexOf(userInfo_sex.getText().toString());
				String verify_code = C.getDesStr(application.userInfo.uid +"#" +application.userInfo.username,C.DES_KEY);
				L.e(getClass(),"修改用户详情------>"+application.userInfo.uid +"#" +application.userInfo.username);
				//更新本地用户信息
				saveLocalUserInfo(application.userInfo);
				ConnectManager.getInstance().updateUserInfo(verify_code,application.userInfo,new SingleResultCallBack(mActivity,"修改个人资料"));
				switchEditFocus(false);
				isUpdate = true;
				titleView.setText("我的资料");
				user_info_update.setText("修改我的资料");
			}else{
				C.showToast(mActivity, "用户名不能为空!", Toast.LENGTH_LONG);
			}
		}
		
	}
	
	/**
	 * Enables or disables all twelve fields together. Only the enabling branch also moves focus to
	 * the account field.
	 */
	private void switchEditFocus(boolean isFocus){
		if(isFocus){
			userInfo_account.setEnabled(true);
			userInfo_account.requestFocus();
			userInfo_email.setEnabled(true);
			userInfo_nick_name.setEnabled(true);
			userInfo_birthday.setEnabled(true);
			userInfo_city.setEnabled(true);
			userInfo_sex.setEnabled(true);
			userInfo_qq_number.setEnabled(true);
			userInfo_contact_call.setEnabled(true);
			userInfo_contact_telephone.setEnabled(true);
			userInfo_id_card.setEnabled(true);
			userInfo_real_name.setEnabled(true);
			userInfo_contact_address.setEnabled(true);
		}else{
			userInfo_account.setEnabled(false);
			userInfo_email.setEnabled(false);
			userInfo_nick_name.setEnabled(false);
			userInfo_birthday.setEnabled(false);
			userInfo_city.setEnabled(false);
			userInfo_sex.setEnabled(false);
			userInfo_qq_number.setEnabled(false);
			userInfo_contact_call.setEnabled(false);
			userInfo_contact_telephone.setEnabled(false);
			userInfo_id_card.setEnabled(false);
			userInfo_real_name.setEnabled(false);
			userInfo_contact_address.setEnabled(false);
		}
		
	}

	@Override
	public void setSex(int gender) {
		userInfo_sex.setText(sex[gender]+"");
	}
	
	
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", t + "");
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status", t);
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						String online_user = JSONParser.getStringFromJsonString("online_user", data);
						UserInfo userInfo = (UserInfo) JSONParser.JSON2Object(online_user, UserInfo.class);
						if(userInfo != null && userInfo.uid != 0){
							application.userInfo = userInfo;
							saveLocalUserInfo(userInfo);
							refreshUserInfo();
						}
					}else{
						String errorDesc = JSONParser.getStringFromJsonString("error_desc", t);
						C.showToast(mActivity, errorDesc, Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Failures are only logged, so the fields keep showing the cached record.
			super.onFailure(t, errorNo, strMsg);
			Log.e("ERROR_TAG", strMsg + "");
		}

	};
}
