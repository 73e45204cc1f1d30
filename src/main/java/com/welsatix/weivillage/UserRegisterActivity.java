/*
 * Registers an account from three fields. registerLogic checks them in order and shows only the
 * first problem as a toast, then joins them into one value for
 * ConnectManager.getUserRegisterResult. registerAjaxCallBack closes the progress dialog, finishes
 * the screen on status "1", and on any other non-empty reply shows the server's error_desc.
 */
package com.welsatix.weivillage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 快速注册：帐号、密码、邮箱，注册成功后返回登录页
 */
public class UserRegisterActivity extends BaseActivity {

	private EditText accountView = null;
	private EditText passwordView = null;
	private EditText emailView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_layout);
		accountView = (EditText) findViewById(R.id.accountView);
		passwordView = (EditText) findViewById(R.id.passwordView);
		emailView = (EditText) findViewById(R.id.emailView);
		findViewById(R.id.backView).setOnClickListener(onClickListener);
		findViewById(R.id.registerView).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.registerView:
				registerLogic();
				break;
			}
		}
	};

	/**
	 * 帐号4到16位字母、数字或下划线，密码6到16位，邮箱格式同找回密码
	 */
	private void registerLogic() {
		String account = accountView.getText().toString().trim();
		// Unlike account and email, the password is not trimmed, so spaces count toward its 6 to
		// 16 chars and are sent as typed.
		String password = passwordView.getText().toString();
		String email = emailView.getText().toString().trim();
		if (account.equals("")) {
			C.showToast(mActivity, R.string.inputAccountError, Toast.LENGTH_SHORT);
		} else if (!account.matches("^\\w{4,16}$")) {
			C.showToast(mActivity, R.string.accountFormatError, Toast.LENGTH_SHORT);
		} else if (password.equals("")) {
			C.showToast(mActivity, R.string.inputPasswordError, Toast.LENGTH_SHORT);
		} else if (password.length() < 6 || password.length() > 16) {
			C.showToast(mActivity, R.string.passwordFormatError, Toast.LENGTH_SHORT);
		} else if (email.equals("")) {
			C.showToast(mActivity, R.string.inputEmailError, Toast.LENGTH_SHORT);
		} else if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			C.showToast(mActivity, R.string.emailFormatError, Toast.LENGTH_SHORT);
		} else {
			BaseUtils.closeSoftKeyBoard(mActivity);
			C.openProgressDialog(mActivity, onKeyListener, R.string.registering);
			String verify_code = C.getDesStr(account + "#" + password + "#" + email, C.DES_KEY);
			ConnectManager.getInstance().getUserRegisterResult(verify_code, "", registerAjaxCallBack);
		}
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			C.closeProgressDialog();
			return false;
		}
	};

	AjaxCallBack<String> registerAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			C.closeProgressDialog();
			L.e(getClass(), t + "");
			try {
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					C.showToast(mActivity, R.string.registerSuccess, Toast.LENGTH_SHORT);
					AppManager.getAppManager().finishActivity();
				} else if (BaseUtils.IsNotEmpty(t)) {
					// 服务器给出的失败原因，如帐号已存在
					C.showToast(mActivity, JSONParser.getStringFromJsonString("error_desc", t) + "!", Toast.LENGTH_LONG);
				} else {
					C.showToast(mActivity, R.string.registerFail, Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				C.showToast(mActivity, R.string.registerFail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Network failure keeps the screen and its fields so the user can try again.
			super.onFailure(t, errorNo, strMsg);
			C.closeProgressDialog();
			C.showToast(mActivity, R.string.registerFail, Toast.LENGTH_SHORT);
		}
	};
}
