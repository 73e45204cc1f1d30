/*
 * Signs the user in with an account and password or through QQ authorisation, and keeps a
 * remember-me flag. Password login reads both fields, rejects empty input and sends
 * "account#password" after C.getDesStr. LoginAjaxCallBack then stores the returned UserInfo in
 * application and closes the page. QQ login starts QQAuthLogin with this activity as listener, and
 * getQQOpenId saves the open id in a field and logs in with it. If that reply's status is not "1",
 * a generated account is registered under the open id, then login by open id runs again through
 * LoginAjaxCallBack.
 */
package com.welsatix.weivillage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.qqlogin.QQAuthLogin;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.UserInfo;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/***
 * 用户登录页面
 * 
 */
public class UserLoginActivity extends BaseActivity implements QQAuthLogin.QQAuthResultListner{

	private EditText accountView = null;// 帐号
	private EditText passwordView = null;// 密码

	private ImageView backView = null; // 返回按钮

	private ImageView autoCheckBox = null; // 记住我

	private TextView forgetPasswordView = null; // 忘记密码
	private TextView fastRegisterView = null; // 快速注册
	private TextView loginNowView = null;   //立即登录
	private TextView loginNowViewQQ = null;   //立即登录
	
	private String accountStr = null; // 获取帐号
	private String passwordStr = null;// 获取密码
	/**
	 * Set by getQQOpenId and read later by QQLoginAjaxCallBack's registration request and by
	 * QQRegAjaxCallBack's second login, so it must hold the id of the current QQ flow.
	 */
	private String openId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.user_login_layout);
		//初始化组件
		autoCheckBox = (ImageView) findViewById(R.id.checkBoxView);
		autoCheckBox.setOnClickListener(onClickListener);
		// Must run after autoCheckBox is found, since it sets that view's image from
		// C.isAutoLogin.
		updateAutoLogin(); 
		
		// With no stored user, both strings stay null and setText(null) leaves the fields empty;
		// otherwise the last username and password are prefilled.
		if(application.userInfo!=null){
			this.accountStr = application.userInfo.username;
			this.passwordStr = application.userInfo.password;
		}
		accountView = (EditText) findViewById(R.id.accountView);
		accountView.setText(accountStr);
		passwordView = (EditText) findViewById(R.id.passwordView);
		passwordView.setText(passwordStr);
		
		backView = (ImageView) findViewById(R.id.backView);
		backView.setOnClickListener(onClickListener);

		fastRegisterView = (TextView) findViewById(R.id.fastRegisterView);
		fastRegisterView.setOnClickListener(onClickListener);
		forgetPasswordView = (TextView) findViewById(R.id.forgetPasswordView);
		forgetPasswordView.setOnClickListener(onClickListener);

		loginNowView = (TextView) findViewById(R.id.loginNowView);
		loginNowViewQQ = (TextView) findViewById(R.id.loginNowViewQQ);
		
		loginNowView.setOnClickListener(onClickListener);
		loginNowViewQQ.setOnClickListener(onClickListener);
	}

	/**
	 * 更新记住我状态
	 */
	private void updateAutoLogin(){
		if(C.isAutoLogin){
			autoCheckBox.setImageResource(R.drawable.checked_button);
		}else{
			autoCheckBox.setImageResource(R.drawable.uncheck_button);
		}
	}
	
	/**
	 * 登录逻辑
	 */
	private void loginLogic(){
		// The current field texts overwrite any prefilled values. The account is checked before
		// the password, so with both empty only the account message shows.
		accountStr = accountView.getText().toString();
		passwordStr = passwordView.getText().toString();
		// 判断信息是否为空
		if (accountStr == null || accountStr.equals("")) {
			C.showToast(this, R.string.inputAccountError, Toast.LENGTH_SHORT);
			return;
		}

		if (passwordStr == null || passwordStr.equals("")) {
			C.showToast(this, R.string.inputPasswordError, Toast.LENGTH_SHORT);
			return;
		}
		
		try {
			
			C.openProgressDialog(this, onKeyListener, R.string.logining);
			// Example: account "abc" and password "123" give "abc#123", passed with C.DES_KEY to
			// C.getDesStr; the result is the only credential sent.
			String verify_code = C.getDesStr(accountStr+"#"+passwordStr, C.DES_KEY);
			ConnectManager.getInstance().getUserLoginResult(verify_code, LoginAjaxCallBack);
		} catch (Exception e) {
			// An exception here is only passed to L.e; no failure toast is shown.
			L.e(getClass(), "登录异常-------->"+e.toString());
		}
	}
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backView: // 返回按钮
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.checkBoxView: //记住我
				// The flag is flipped, written under AUTO_LOGIN through C.softwareSP, then the
				// checkbox image is redrawn to match.
				C.isAutoLogin = !C.isAutoLogin;
				C.softwareSP.setValue("AUTO_LOGIN", C.isAutoLogin);
				updateAutoLogin();
				break;
			case R.id.forgetPasswordView: // 跳转到忘记密码
				goActivity(UserForgetPassWordActivity.class);
				break;
			case R.id.fastRegisterView: // 快速注册
				goActivity(UserRegisterActivity.class);
				break;
			case R.id.loginNowView: // 立即登陆
				loginLogic();
				break;
			case R.id.loginNowViewQQ: // QQ登陆  
				// The result comes back later through getQQOpenId, because this activity is passed
				// as the QQAuthResultListner.
				QQAuthLogin.authLogin(mActivity, UserLoginActivity.this);
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * 登录
	 */
	AjaxCallBack<String> LoginAjaxCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The dialog is closed first, so it goes away whatever the reply holds.
			C.closeProgressDialog();
			L.e(getClass(), t+"");
			try {
				// An empty body, or an exception while parsing, leaves the page open with no
				// message.
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status",t);
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data",t);
						String user_info = JSONParser.getStringFromJsonString("user_info",data);
						UserInfo userInfo = (UserInfo)JSONParser.JSON2Object(user_info, UserInfo.class);
						// Success needs a parsed UserInfo with a non-zero uid, so "status":"1"
						// with uid 0 still shows loginFail. On success, the user is stored in
						// application and passed to saveLocalUserInfo, and then the page closes.
						if(userInfo!=null&&userInfo.uid!=0){
							application.userInfo = userInfo;
							UserLoginActivity.saveLocalUserInfo(userInfo);
							AppManager.getAppManager().finishActivity();
						}else{
							C.showToast(mActivity, R.string.loginFail, Toast.LENGTH_SHORT);
						}
					}else{
						C.showToast(mActivity,R.string.loginFail,Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.closeProgressDialog();
			C.showToast(mActivity,R.string.loginFail,Toast.LENGTH_SHORT);
		}
	};

	/***
	 * 返回键的点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 首先判断软键盘是否弹出的
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏软键盘
				getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED; // 标志软键盘没有弹出
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Any key on the progress dialog, not only back, closes it; returning false lets the
			// dialog handle the key as well.
			C.closeProgressDialog();
			return false;
		}
	};

	@Override
	public void getQQOpenId(String openId) {
		this.openId = openId;
		L.e(getClass(), openId+"----->"+QQAuthLogin.getRandomAccout());
		loginByQQ(openId);
	}

	/********************************** QQ登录 ***************************************************************/
	public void loginByQQ(String openId){
		C.openProgressDialog(this.mActivity, onKeyListener, "正在授权登录...");
		// Only the open id is sent; prefixing "" makes it a string, so a null id becomes "null".
		String verify_code = C.getDesStr(""+openId,C.DES_KEY);
		ConnectManager.getInstance().getUserLoginResultByQQ(verify_code, QQLoginAjaxCallBack);
	}
	
	AjaxCallBack<String> QQLoginAjaxCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			C.closeProgressDialog();
			L.e(getClass(), t+"");
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status",t);
					// Unlike password login, a status other than "1" does not fail here. It starts
					// registration with "qqau" plus three getRandomAccout results joined by "#"
					// and ending "@qq.com", sent together with openId.
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data",t);
						String user_info = JSONParser.getStringFromJsonString("user_info",data);
						UserInfo userInfo = (UserInfo)JSONParser.JSON2Object(user_info, UserInfo.class);
						if(userInfo!=null&&userInfo.uid!=0){
							// Only the QQ path shows a success toast before storing the user.
							C.showToast(mActivity, "登录成功!", Toast.LENGTH_SHORT);
							application.userInfo = userInfo;
							UserLoginActivity.saveLocalUserInfo(userInfo);
							AppManager.getAppManager().finishActivity();
						}else{
							C.showToast(mActivity, R.string.loginFail, Toast.LENGTH_SHORT);
						}
					}else{
						// The login dialog was closed above, so a new dialog covers the
						// registration request.
						C.openProgressDialog(mActivity, onKeyListener, "正在授权注册...");
						String verify_code = C.getDesStr("qqau"+QQAuthLogin.getRandomAccout()+"#"+QQAuthLogin.getRandomAccout()+"#"+QQAuthLogin.getRandomAccout()+"@qq.com", C.DES_KEY);
						ConnectManager.getInstance().getUserRegisterResult(verify_code, openId, QQRegAjaxCallBack);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.closeProgressDialog();
			C.showToast(mActivity,R.string.loginFail,Toast.LENGTH_SHORT);
		}
	};
	
	AjaxCallBack<String> QQRegAjaxCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), t+"");
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status",t);
					if(status.equals("1")){
						String verify_code = C.getDesStr(""+openId,C.DES_KEY);
						// The retried login replies to LoginAjaxCallBack, which closes the dialog
						// and stores the user but never registers again, so the flow cannot loop.
						ConnectManager.getInstance().getUserLoginResultByQQ(verify_code, LoginAjaxCallBack);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only a parse exception shows loginFail here; an empty body or a status other
				// than "1" ends with no message.
				C.showToast(mActivity,R.string.loginFail,Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.showToast(mActivity,R.string.loginFail,Toast.LENGTH_SHORT);
		}
	};
}
