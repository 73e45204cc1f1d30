/*
 * Screen for asking for a password reset. It wires a back button and a reset button to one click
 * listener. A reset click checks the two text fields, shows a progress dialog, and sends one
 * encoded string to ConnectManager.getUserLostPassWord. The reply goes to a SingleResultCallBack,
 * and the dialog's key listener closes the progress dialog on any key press.
 */
package com.welsatix.weivillage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

public class UserForgetPassWordActivity extends BaseActivity {

	private ImageView backView = null;
	private ImageView reset_verification_code = null;
	private Button resetPassWord = null;
	private EditText resetVerificationCode = null;
	private EditText resetEmail = null;
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.resetPassWord:
				String account = resetVerificationCode.getText().toString();
				String email = resetEmail.getText().toString();
				// The check passes when either field has text, but the email must still match the
				// pattern below, so an empty email ends in the format toast.
				if (BaseUtils.IsNotEmpty(account) || BaseUtils.IsNotEmpty(email)) {
					if(email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")){
						C.openProgressDialog(mActivity, onKeyListener, R.string.resetPassword);
						String verify_code = C.getDesStr(account + "#" +email,C.DES_KEY);
						ConnectManager.getInstance().getUserLostPassWord(verify_code,new SingleResultCallBack(mActivity, "重置密码", true));
					}else{
						C.showToast(mActivity, R.string.emailFormatError, Toast.LENGTH_SHORT);
					}
				}else{
					C.showToast(mActivity, "请输入验证信息!", Toast.LENGTH_LONG);
				}
				break;
			}
		}
	};
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			C.closeProgressDialog();				
			// Returning false leaves the key event unconsumed, so the dialog's default key
			// handling still runs after the progress dialog is closed.
			return false;
		}
	} ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forget_password);
		initWideget();
	}

	private void initWideget() {
		backView = (ImageView) findViewById(R.id.backView);
		reset_verification_code =(ImageView) findViewById(R.id.reset_verification_code);
		resetPassWord = (Button) findViewById(R.id.resetPassWord);
		resetVerificationCode = (EditText) findViewById(R.id.resetVerificationCode);
		resetEmail = (EditText) findViewById(R.id.resetEmail);
		backView.setOnClickListener(onClickListener);
		resetPassWord.setOnClickListener(onClickListener);
	}

}
