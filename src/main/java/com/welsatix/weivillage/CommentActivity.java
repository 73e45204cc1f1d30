/*
 * Comment entry screen: the close button finishes the current activity through AppManager, and the
 * submit button shows a toast when the text field is empty.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.constdata.C;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

/**
 * 发表评论
 * 
 */
public class CommentActivity extends BaseActivity {
	private TextView comment_close;
	private TextView comment_submit_btn;
	private EditText comment_edit_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_view);
		initWidget();
	}

	private void initWidget() {
		comment_close = (TextView) findViewById(R.id.comment_close);
		comment_submit_btn = (TextView) findViewById(R.id.comment_submit_btn);
		comment_edit_content = (EditText) findViewById(R.id.comment_edit_content);
		MyOnclick myOnclick = new MyOnclick();
		comment_close.setOnClickListener(myOnclick);
		comment_submit_btn.setOnClickListener(myOnclick);
	}

	/**
	 * One listener serves both buttons and picks the action by view id.
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comment_close:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.comment_submit_btn:// 提交
				// The field's text is checked directly; only an empty result from IsNotEmpty
				// triggers the warning toast.
				if (!BaseUtils.IsNotEmpty(comment_edit_content.getText())) {
					C.showToast(mActivity, "评论内容不能为空!", Toast.LENGTH_LONG);
				}
				break;
			}
		}
	}

}
