/*
 * Posts a new thread to the board set by the static setFid, which has to be called before the
 * screen starts, because onCreate fetches that board's thread categories at once. The category row
 * stays hidden and theamList empty until theamAjaxCallBack fills the list, refreshes the spinner
 * and shows the row; a board without categories sends an empty typeid. sendPost checks login and
 * field lengths, shows a progress dialog and hands the form to ConnectManager.sendForum;
 * sendAjaxCallBack closes the dialog and finishes the screen on success.
 */
package com.welsatix.weivillage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.welsatix.adapter.ForumTheamAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ForunmTheamTable;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 发帖：在setFid设定的版块发表新主题，版块有主题分类时可选分类
 */
public class SendPostActivity extends BaseActivity {

	private static String fid = "";

	private EditText postTitleView = null;
	private EditText postContentView = null;
	private View postTheam_layout = null;
	private Spinner postTheam_Spinner = null;
	/**
	 * ForumTheamAdapter is given this list at creation, and the callback changes it in place with
	 * clear and addAll, so the adapter keeps seeing the same list object.
	 */
	private ArrayList<ForunmTheamTable> theamList = new ArrayList<ForunmTheamTable>();

	public static void setFid(String fid) {
		SendPostActivity.fid = fid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_post_layout);
		postTitleView = (EditText) findViewById(R.id.postTitleView);
		postContentView = (EditText) findViewById(R.id.postContentView);
		postTheam_layout = findViewById(R.id.postTheam_layout);
		postTheam_Spinner = (Spinner) findViewById(R.id.postTheam_Spinner);
		postTheam_Spinner.setAdapter(new ForumTheamAdapter(mActivity, theamList));
		// 有主题分类时才显示分类选择
		postTheam_layout.setVisibility(View.GONE);
		findViewById(R.id.backView).setOnClickListener(onClickListener);
		findViewById(R.id.submitView).setOnClickListener(onClickListener);
		ConnectManager.getInstance().getForumTheam(fid, theamAjaxCallBack);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.submitView:
				sendPost();
				break;
			}
		}
	};

	private void sendPost() {
		// A null userInfo and a uid of 0 both count as logged out; nothing is sent, and the typed
		// text stays in the fields for another try after login.
		if (application.userInfo == null || application.userInfo.uid == 0) {
			goActivity(UserLoginActivity.class);
			return;
		}
		String title = postTitleView.getText().toString().trim();
		String content = postContentView.getText().toString().trim();
		if (title.equals("")) {
			C.showToast(mActivity, R.string.titleNull, Toast.LENGTH_SHORT);
			return;
		}
		// Length is counted after trimming: a 3-char title is refused, 4 to 40 chars pass, 41 is
		// refused.
		if (title.length() < 4 || title.length() > 40) {
			C.showToast(mActivity, R.string.titleNumError, Toast.LENGTH_SHORT);
			return;
		}
		if (content.equals("")) {
			C.showToast(mActivity, R.string.contentNull, Toast.LENGTH_SHORT);
			return;
		}
		if (content.length() < 10) {
			C.showToast(mActivity, R.string.contentNumError, Toast.LENGTH_SHORT);
			return;
		}
		String typeid = "";
		// With categories, the spinner position indexes theamList, e.g. position 1 sends the
		// second entry's typeid as a string; otherwise typeid stays "".
		if (theamList.size() > 0) {
			typeid = theamList.get(postTheam_Spinner.getSelectedItemPosition()).getTypeid() + "";
		}
		BaseUtils.closeSoftKeyBoard(mActivity);
		// The dialog's key listener closes it on any key; nothing here cancels the request, so
		// sendAjaxCallBack still gets the reply.
		C.openProgressDialog(mActivity, onKeyListener, R.string.snedPosting);
		// e.g. uid 1 and username zhangsan give the input "1#zhangsan", passed to C.getDesStr with
		// C.DES_KEY.
		String verify_code = C.getDesStr(application.userInfo.uid + "#" + application.userInfo.username, C.DES_KEY);
		ConnectManager.getInstance().sendForum(fid, typeid, content, title, null, verify_code, sendAjaxCallBack);
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			C.closeProgressDialog();
			return false;
		}
	};

	/**
	 * 版块主题分类
	 */
	AjaxCallBack<String> theamAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), t + "");
			try {
				// Only a non-empty reply with status "1" counts, and the categories sit at
				// data.threadclass_list; an empty or missing list, or a parse exception, leaves
				// the row as it was.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String threadclass_list = JSONParser.getStringFromJsonString("threadclass_list", data);
					ArrayList<ForunmTheamTable> list = (ArrayList<ForunmTheamTable>) JSONParser
							.JSON2Array(threadclass_list, ForunmTheamTable.class);
					if (list != null && list.size() > 0) {
						theamList.clear();
						theamList.addAll(list);
						((ForumTheamAdapter) postTheam_Spinner.getAdapter()).notifyDataSetChanged();
						postTheam_layout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 发帖结果
	 */
	AjaxCallBack<String> sendAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			C.closeProgressDialog();
			L.e(getClass(), t + "");
			try {
				// Any other reply, or an exception while parsing, shows the failure toast and
				// keeps the screen open with the typed text.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					C.showToast(mActivity, R.string.sendPostSuccess, Toast.LENGTH_SHORT);
					// 刷新版块的帖子列表
					if (ForumShowListActivity.instance != null) {
						ForumShowListActivity.instance.updateData();
					}
					AppManager.getAppManager().finishActivity();
				} else {
					C.showToast(mActivity, R.string.sendPostFail, Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				C.showToast(mActivity, R.string.sendPostFail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.closeProgressDialog();
			C.showToast(mActivity, R.string.sendPostFail, Toast.LENGTH_SHORT);
		}
	};
}
