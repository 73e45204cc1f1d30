/*
 * Shows one news item or forum thread (title, date and source, HTML body in a WebView, comment
 * count) and lets a logged-in user post a comment on it. setDataInfo has to run before the view is
 * created, because onCreateView reads the news fields directly. An empty cid switches both actions
 * to the forum path: the send button posts a forum reply with a verify code, and the count opens
 * the forum reply list. Otherwise comments go to commentNews and the count opens the news comment
 * list. Only the news path reports through ajaxCallBack, which clears the input and asks the host
 * NewsDetailActivity to refresh.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.News;
import com.welsatix.weivillage.ForumReplyListActivity;
import com.welsatix.weivillage.NewsCommentListActivity;
import com.welsatix.weivillage.NewsDetailActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentNewsDetail extends BaseFragment {
	private News news = null;
	private String cid = null;
	private TextView titleView = null;
	private TextView fromView = null;
	private WebView infoView = null;

	private TextView hitView = null;
	private TextView commentView = null;
	private Button sendCommentBtn = null;
	private TextView editCommentView = null;

	private TextView commentTotalView = null;

	/**
	 * Stores the item and its column id; an empty cid marks the item as a forum thread for every
	 * later branch.
	 */
	public void setDataInfo(News detailNews, String cid) {
		this.news = detailNews;
		this.cid = cid;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sendCommentBtn:
				String commentContent = editCommentView.getText().toString();
				// A missing login or a uid of 0 sends the user to the login screen and posts
				// nothing, even when text was typed.
				if (application.userInfo == null
						|| application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
					return;
				}

				if (BaseUtils.IsNotEmpty(commentContent)) {
					// 没有栏目id时按论坛帖子回复
					if (cid.equals("")) {
						// Forum replies report through SingleResultCallBack, so ajaxCallBack never
						// runs on this path and the input is neither cleared nor the host
						// refreshed.
						SingleResultCallBack replyAjaxCallBack = new SingleResultCallBack(
								mActivity, "评论");
						// The verify code joins uid and username with '#', e.g. uid 42 and
						// username "li" give "42#li", before C.getDesStr transforms it with
						// C.DES_KEY.
						String verify_code = new StringBuilder()
								.append(application.userInfo.uid)
								.append("#")
								.append(application.userInfo.username)
								.toString();
						verify_code = C.getDesStr(verify_code,
								C.DES_KEY);
						ConnectManager.getInstance().replyForum("" + news.aid,
								commentContent, verify_code, replyAjaxCallBack);
						return;
					}

					// Ids are sent as strings; the result comes back to ajaxCallBack below.
					ConnectManager.getInstance().commentNews("" + news.aid,
							cid, commentContent, "0",
							application.userInfo.uid + "", ajaxCallBack);
				} else {
					C.showToast(mActivity, "请输入评论内容!", Toast.LENGTH_LONG);
				}

				break;
			case R.id.commentTotalView:
				// The reply or comment list activities read static state, so it is set before the
				// launch.
				if (cid.equals("")) {
					ForumReplyListActivity.setTid(news.aid);
					ForumReplyListActivity.isHot = true;
					goActivity(ForumReplyListActivity.class);

				} else {
					NewsCommentListActivity.initCommentList(news.aid, cid);
					goActivity(NewsCommentListActivity.class);

				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_show_detail_news_layout, null);
		titleView = (TextView) view.findViewById(R.id.titleView);
		fromView = (TextView) view.findViewById(R.id.fromView);
		infoView = (WebView) view.findViewById(R.id.infoView);

		hitView = (TextView) view.findViewById(R.id.hitView);
		commentView = (TextView) view.findViewById(R.id.commentView);

		sendCommentBtn = (Button) view.findViewById(R.id.sendCommentBtn);
		sendCommentBtn.setOnClickListener(onClickListener);
		commentView.setOnClickListener(onClickListener);

		editCommentView = (TextView) view.findViewById(R.id.editCommentView);
		commentTotalView = (TextView) view.findViewById(R.id.commentTotalView);

		commentTotalView.setOnClickListener(onClickListener);
		editCommentView.setOnClickListener(onClickListener);
		String newsContent;

		// Falls back to the summary when the full content is empty.
		if (BaseUtils.IsNotEmpty(news.content)) {
			newsContent = news.content;
		} else {
			newsContent = news.summary;
		}

		infoView.loadDataWithBaseURL(null, newsContent, "text/html", "utf-8",
				null);
		WebSettings webSettings = infoView.getSettings();
		webSettings.setUseWideViewPort(false);// 不启用HTML的”<Meta>”标签的viewport属性。
		webSettings.setSupportZoom(true);

		webSettings.setLoadWithOverviewMode(true); // 内容缩放至适合屏幕宽度。
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		titleView.setText(news.title);

		fromView.setText(TimeConversion.timeStampToTime(news.ptime, "yyyy-MM-dd")
				+ "  来源：" + news.source);

		// The hit and comment labels are blanked; only the total from news.comments is shown.
		hitView.setText("");
		commentView.setText("");
		commentTotalView.setText(news.comments + "");
		return view;
	}

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), t + "");
			try {
				// An empty response produces no message at all.
				if (BaseUtils.IsNotEmpty(t)) {
					// A status of "1" means success; any other value shows the server's error_desc
					// followed by "!".
					if (JSONParser.getStringFromJsonString("status", t)
							.equals("1")) {
						C.showToast(mActivity, "评论成功!", Toast.LENGTH_LONG);
						BaseUtils.closeSoftKeyBoard(mActivity);
						editCommentView.setText("");
						((NewsDetailActivity) getActivity()).updateData();
					} else {
						C.showToast(mActivity,
								JSONParser.getStringFromJsonString(
										"error_desc", t) + "!", Toast.LENGTH_LONG);
					}
				}

			} catch (Exception e1) {
				// Any exception while parsing or updating the UI ends here with the failure toast.
				e1.printStackTrace();
				C.showToast(mActivity, "评论失败!", Toast.LENGTH_LONG);
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Transport failures get the same toast as parse errors.
			C.showToast(mActivity, "评论失败!", Toast.LENGTH_LONG);
		}
	};

}
