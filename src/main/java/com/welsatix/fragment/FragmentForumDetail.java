/*
 * Shows one forum post, which must be handed in through setDataInfo before the view is built, and
 * lets a logged-in user reply to it. onCreateView renders the post's HTML body in a WebView with
 * JavaScript off, and fills in its subject, date, author, reply count and view count. The reply
 * counter opens the reply list for the post's tid. The send button either routes a user who is not
 * logged in to the login screen, or checks the comment text and sends it through ConnectManager
 * with a verify code built from uid and username. replyAjaxCallBack parses the JSON answer and, on
 * success, asks the hosting ForumDetailActivity to refresh and clears the input box.
 */
package com.welsatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.welsatix.weivillage.ForumDetailActivity;
import com.welsatix.weivillage.ForumReplyListActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentForumDetail extends BaseFragment
{
	/**
	 * onCreateView reads message, subject, dateline, author, replies and views from this object,
	 * so setDataInfo must run before the view is created.
	 */
	private Forum forum = null;

	public void setDataInfo(Forum data) {
		this.forum = data;
	}
	
	private TextView titleView = null;
	private TextView fromView = null;
	private WebView infoView = null;
	private TextView hitView = null;
	private TextView commentView = null;
	
	private EditText editCommentView = null;
	private TextView sendCommentView = null;
	
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.commentView:
				// The tid and isHot are static on ForumReplyListActivity, so they must be set
				// before goActivity launches it.
				ForumReplyListActivity.setTid(forum.tid);
				ForumReplyListActivity.isHot = false;
				goActivity(ForumReplyListActivity.class);
				break;
			case R.id.sendCommentView:
				// A missing userInfo or a uid of 0 counts as not logged in: the user is sent to
				// the login screen with a left push animation, and nothing is posted.
				if(application.userInfo == null || application.userInfo.uid == 0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					String commentStr = editCommentView.getText().toString();
					// Empty text is checked first, so an empty box shows replyIsNull rather than
					// replyNumError.
					if(commentStr == null || commentStr.equals("")) {
						C.showToast(getActivity(), R.string.replyIsNull, Toast.LENGTH_SHORT);
						return;
					}
					// The length is counted in UTF-16 chars, so a 10-character comment passes and
					// a 9-character one is rejected with replyNumError.
					if(commentStr.length() < 10) {
						C.showToast(getActivity(), R.string.replyNumError, Toast.LENGTH_SHORT);
						return;
					}
					try {
						// For uid 42 and username "amy" the plain text is "42#amy", which
						// C.getDesStr turns into verify_code using C.DES_KEY.
						String uidAndUsername = application.userInfo.uid+"#"+application.userInfo.username;
						String verify_code = C.getDesStr(uidAndUsername, C.DES_KEY);
						L.e(this.getClass(), "回复帖子------>"+application.userInfo.uid+"#"+application.userInfo.username);
						ConnectManager.getInstance().replyForum(forum.tid+"", commentStr, verify_code, replyAjaxCallBack);
					}catch (Exception e) {
						L.e(this.getClass(), "发表评论异常-------->"+e.toString());
					}
				}
				break;
			}
		}
	};
	/**
	 * The expected reply JSON has status "1", plus a data object whose result "1" means the reply
	 * was accepted; any other status carries an error_desc that is shown as-is.
	 */
	AjaxCallBack<String> replyAjaxCallBack = new AjaxCallBack<String>()
	{
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", ""+t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					if(status.equals("1")) {
						String dataStr = JSONParser.getStringFromJsonString("data", t);
						String result = JSONParser.getStringFromJsonString("result", dataStr);
						if(result.equals("1")) {
							// The cast assumes the fragment is hosted by ForumDetailActivity; a
							// ClassCastException would land in the catch below and only be
							// printed.
							ForumDetailActivity fdActivity = (ForumDetailActivity) getActivity();
							fdActivity.updateData();
							editCommentView.setText("");
							C.showToast(mActivity, R.string.replySuccess, Toast.LENGTH_SHORT);
						} else {
							C.showToast(mActivity, R.string.replyFail, Toast.LENGTH_SHORT);
						}
					} else {
						String error = JSONParser.getStringFromJsonString("error_desc", t);
						C.showToast(mActivity, error, Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A network failure shows the same replyFail toast as a reply the server rejected.
			C.showToast(mActivity, R.string.replyFail, Toast.LENGTH_SHORT);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_show_detail_forum_layout, null);
		
		titleView = (TextView) view.findViewById(R.id.titleView);
		fromView = (TextView) view.findViewById(R.id.fromView);
		infoView = (WebView) view.findViewById(R.id.infoView);
		hitView = (TextView) view.findViewById(R.id.hitView);
		commentView = (TextView) view.findViewById(R.id.commentView);
		commentView.setOnClickListener(onClickListener);
		
		editCommentView = (EditText) view.findViewById(R.id.editCommentView);
		sendCommentView = (TextView) view.findViewById(R.id.sendCommentView);
		sendCommentView.setOnClickListener(onClickListener);
		
		// The post body is an HTML string rendered in place, with no base URL and no history URL.
		infoView.loadDataWithBaseURL(null, forum.message, "text/html", "utf-8", null);
		WebSettings webSettings = infoView.getSettings();
		webSettings.setJavaScriptEnabled(false);//设置WebView属性,不执行Javascript脚本
		webSettings.setUseWideViewPort(false);//设置webview推荐使用的窗口。
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式。android web view 网页内容自适应窗口大小 setUseWideViewPort|setLoadWithOverviewMode
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置页面的布局渲染算法
		
		titleView.setText(forum.subject);
		// dateline is passed as a string timestamp and formatted as yyyy-MM-dd, then the author is
		// appended after a space.
		fromView.setText(TimeConversion.timeStampToTime(forum.dateline+"", "yyyy-MM-dd")+" "+forum.author);
		// Counts go in parentheses after the localized label, e.g. the reply string followed by
		// "(12)".
		commentView.setText(getActivity().getResources().getString(R.string.reply)+"("+forum.replies+")");
		hitView.setText(getActivity().getResources().getString(R.string.view)+"("+forum.views+")");
		
		return view;
	}
}
