/*
 * Shows the comments for one item, using the static aid and cid that initCommentList stores before
 * the activity starts. onCreate asks ConnectManager.getCommentList for the first page (start "0",
 * 8 comments), or shows the network-unavailable view when offline. A single ajaxCallBack serves
 * every request. It shows loading on start, and on success copies the parsed comments into
 * commentList and replaces the container with a FragmentCommentList. Otherwise it shows the
 * failure or empty view. Retry clicks send the same first-page request again.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsatix.common.JSONParser;
import com.welsatix.fragment.FragmentCommentList;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Comment;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class NewsCommentListActivity extends BaseHaveFragmentActivity {
	private ArrayList<Comment> commentList = new ArrayList<Comment>();
	/**
	 * Static request parameters, read each time updateData builds a request and when the fragment
	 * is created.
	 */
	public static int aid = 0;
	public static String cid = "";
	/**
	 * Number of comments asked for per request, sent as the string "8".
	 */
	private final int length = 8;
	
	/**
	 * Must be called before starting the activity, because onCreate sends the request with these
	 * values.
	 */
	public static void initCommentList(int a_id,String c_id){
		aid = a_id;
		cid= c_id;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_comment_layout);
		ImageView backView = (ImageView)findViewById(R.id.backView);
		backView.setOnClickListener(onClickListener);
		if(BaseUtils.isNetworkAvailable(this)){
			showUpdateing(R.id.fragmentLayout);
			updateData("0", length+"",ajaxCallBack);//获取最新评论数据
		}else{
			// This view's openNtwork button retries, and its goOpenNtwork button opens the system
			// settings.
			showNetworkNotAvailable(R.id.fragmentLayout,onClickListener);
		}
	}
	
	private void showComment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		FragmentCommentList fragmentCommentList = new FragmentCommentList();
		// The fragment gets aid as a string together with the activity's own commentList.
		fragmentCommentList.setDataInfo(aid+"", commentList);
		fragmentTransaction.replace(R.id.fragmentLayout, fragmentCommentList);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backView:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			case R.id.updateView:
			case R.id.openNtwork:
				// The failure view shown here is replaced almost at once, because the callback's
				// onStart shows the loading view when the request begins.
				showUpdateFail(R.id.fragmentLayout, onClickListener);
				updateData("0", length+"",ajaxCallBack);
				break;
			case R.id.goOpenNtwork:
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
			}
		}
	};
	
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){
		@Override
		public void onStart() {
			super.onStart();
			// Every request through this callback, including retries, puts the loading view in the
			// container.
			showUpdateing(R.id.fragmentLayout);
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status", t);
					// Any status other than "1" shows the failure view. An exception from reading
					// a missing field falls into the catch below and shows the same view.
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						String comment_list = JSONParser.getStringFromJsonString("comment_list", data);
						// This local list shadows the field of the same name. The field is updated
						// explicitly through NewsCommentListActivity.this.
						ArrayList<Comment> commentList = (ArrayList<Comment>) JSONParser.JSON2Array(comment_list, Comment.class);
						if(commentList != null && commentList.size()>0){
							// Clearing before addAll keeps only the latest response in the field,
							// and the list object handed to the fragment stays the same.
							NewsCommentListActivity.this.commentList.clear();
							NewsCommentListActivity.this.commentList.addAll(commentList);
							showComment();
						}else{
							showNotHaveData(R.id.fragmentLayout,"该热点还没有评论噢!");
						}
					}else{
						showUpdateFail(R.id.fragmentLayout, onClickListener);
					}
				}else{
					showUpdateFail(R.id.fragmentLayout, onClickListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.fragmentLayout, onClickListener);
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.fragmentLayout, onClickListener);
		}
	};

	/**
	 * The request always uses the static aid and cid. Only the start id and count come from the
	 * caller.
	 */
	public void updateData(String start_id, String number,AjaxCallBack<String> ajaxCallBack) {
		ConnectManager.getInstance().getCommentList(aid+"",cid,start_id,number,ajaxCallBack);
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the soft input mode is unspecified, the window is asked to hide the keyboard
			// and the attribute is then set back to unspecified. In either branch the key event
			// still goes on to super.onKeyDown.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
