/*
 * Shows comments for a news item in a pull-to-refresh list, with a footer button that loads
 * further pages and a box for posting a new comment. The host activity must be a
 * NewsCommentListActivity: refresh and paging call its updateData, and posting reads its static
 * aid and cid. The list given to setDataInfo is also the adapter's backing list, so the response
 * handler clears and appends to it in place and then notifies the adapter. Each request gets a
 * wrapper callback tagged with a sequence number, and only the newest request's response reaches
 * the shared handler. That handler ends the refresh animation, puts the footer back and merges the
 * results.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.CommentAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Comment;
import com.welsatix.weivillage.NewsCommentListActivity;
import com.welsatix.weivillage.NewsDetailActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 评论列表
 */
public class FragmentCommentList extends BaseFragment {
	private PullToRefreshListView mPullRefreshListView;
	private final int LOAD_AGAIN = 100;
	private final int LOAD_MORE = 101;
	/**
	 * Read when a response arrives, so it describes the newest request, which is the only one
	 * whose response is handled.
	 */
	private int loadType = LOAD_AGAIN;
	private String aid = null;
	private EditText editCommentView = null;
	private ListView actualListView = null;
	private CommentAdapter commentAdapter = null;
	private List<Comment> commentList = null;
	/**
	 * Offsets saved at each scroll state change and restored after a page is appended.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	private View footView = null;
	private View loadView = null;
	private boolean isAddFootView = false;
	/**
	 * Incremented for every refresh or page request and compared by the latestCallBack wrappers.
	 */
	private int requestSeq = 0;

	public FragmentCommentList() {
		super();
	}

	/**
	 * Must run before onCreateView. The list must be non-null and mutable, because it is handed to
	 * the adapter and later cleared and appended to.
	 */
	public void setDataInfo(String aid, List<Comment> commentList) {
		this.aid = aid;
		this.commentList = commentList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_comment_list_layout, null);
		intiView(view);
		mPullRefreshListView.setOnRefreshListener(onUpdateListener);
		editCommentView = (EditText) view.findViewById(R.id.editCommentView);
		TextView sendCommentView = (TextView) view
				.findViewById(R.id.sendCommentView);
		sendCommentView.setOnClickListener(onClickListener);
		commentAdapter = new CommentAdapter(mActivity, commentList);
		footView = inflater.inflate(R.layout.foot_layout, null);
		loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
		Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
		loadMoreView.setOnClickListener(onClickListener);
		// The load more footer is added only when comments exist at creation; with an empty list a
		// toast is shown and no footer appears.
		if (commentList != null && commentList.size() > 0) {
			actualListView.addFooterView(footView);
			isAddFootView = true;
		} else {
			C.showToast(getActivity(),
					R.string.noDataShow, Toast.LENGTH_SHORT);
		}
		actualListView.setAdapter(commentAdapter);
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollX = actualListView.getScrollX();
				scrollY = actualListView.getScrollY();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}

	/**
	 * Replaces the layout's plain ListView with a PullToRefreshListView at the same child index
	 * with the same layout params, then styles the inner list.
	 */
	private void intiView(View layout) {
		ListView lv = (ListView) layout.findViewById(R.id.listView);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int lvIndex = parent.indexOfChild(lv);
		parent.removeViewAt(lvIndex);
		mPullRefreshListView = new PullToRefreshListView(getActivity());
		parent.addView(mPullRefreshListView, lvIndex, lv.getLayoutParams());
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setCacheColorHint(getActivity().getResources().getColor(
				com.android.utils.R.color.cacheColor));
		actualListView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.comment_divider));
		actualListView.setDividerHeight(BaseUtils.dipToPx(getActivity(), 3));
	}

	/**
	 * Pulling down stamps the current date and time as the last-updated label and requests the
	 * first page again with cursor "0".
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadType = LOAD_AGAIN;
			// Drops a loading footer left by an unfinished page request; that request's callback
			// is now stale and would never restore the button.
			restoreFootView();
			((NewsCommentListActivity) getActivity()).updateData("0", "8",
					latestCallBack());
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loadMoreView:
				// The footer is swapped for the loading view while the request runs. The last
				// comment's id goes with the request; after an empty refresh "0" asks for the first page.
				loadType = LOAD_MORE;
				actualListView.removeFooterView(footView);
				actualListView.addFooterView(loadView);
				String cursor = commentList.isEmpty() ? "0" : commentList.get(commentList.size() - 1).id + "";
				((NewsCommentListActivity) getActivity()).updateData(cursor, "8", latestCallBack());

				break;
			case R.id.sendCommentView:
				// Posting needs a logged-in user with a non-zero uid; otherwise the login screen
				// opens instead.
				if (application.userInfo != null
						&& application.userInfo.uid != 0) {
					String commentStr = editCommentView.getText().toString();
					if (commentStr != null && !commentStr.equals("")) {
						try {
							final SingleResultCallBack singleResultCallBack = new SingleResultCallBack(
									mActivity, "");
							singleResultCallBack
									.setSuccessAjax(new SingleResultCallBack.SuccessAjax() {
										@Override
										public void excuteSuccess() {
											onUpdateListener
													.onRefresh(mPullRefreshListView);
											if (NewsDetailActivity.instance != null) {
												NewsDetailActivity.instance
														.updateData();
											}
										}
									});
							// The post uses the activity's static aid and cid, not this fragment's
							// aid field.
							ConnectManager.getInstance().commentNews(
									NewsCommentListActivity.aid + "",
									NewsCommentListActivity.cid + "",
									commentStr, "",
									application.userInfo.uid + "", singleResultCallBack);
						} catch (Exception e) {
							L.e(getClass(), "发表评论异常-------->"
									+ e.toString());
						}
					} else {
						C.showToast(getActivity(),
								R.string.commentIsNull, Toast.LENGTH_SHORT);
					}
				} else {
					goActivity(UserLoginActivity.class);
				}
				break;
			}
		}
	};
	/**
	 * Shared response handler, reached only through the latestCallBack wrappers. It expects JSON
	 * whose status is "1" and whose data object holds comment_list; any other status leaves the
	 * list untouched. A parse error is printed and the list keeps its contents, though the header
	 * and footer have already been reset.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			closeHeadView();
			restoreFootView();
			Log.e("ERROR_TAG", "" + t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t).equals(
							"1")) {
						String data = JSONParser.getStringFromJsonString("data",
								t);
						String comment_lists = JSONParser
								.getStringFromJsonString("comment_list", data);
						ArrayList<Comment> comments = (ArrayList<Comment>) JSONParser
								.JSON2Array(comment_lists, Comment.class);
						// A refresh replaces the whole list and jumps back to the first row:
						// holding 16 comments and receiving 8 leaves 8.
						if (loadType == LOAD_AGAIN) {
							commentList.clear();
							commentList.addAll(comments);
							commentAdapter.notifyDataSetChanged();
							resetPose();
						} else if (loadType == LOAD_MORE) {
							// The normal footer was already restored above, so an
							// empty page still gets the load more button back.
							if (comments.size() == 0) {
								C.showToast(getActivity(),
										R.string.noMoreData, Toast.LENGTH_SHORT);
							} else {
								commentList.addAll(comments);
								commentAdapter.notifyDataSetChanged();
								actualListView.scrollTo(scrollX, scrollY);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			closeHeadView();
			restoreFootView();
		}
	};

	/**
	 * removeFooterView returns true only when the loading view was attached, so the button footer
	 * is re-added only in that case and is never doubled.
	 */
	private void restoreFootView() {
		if (actualListView != null && actualListView.removeFooterView(loadView)) {
			actualListView.addFooterView(footView);
		}
	}

	private AjaxCallBack<String> latestCallBack() {
		// For example, a refresh gets seq 3 and a later load more gets seq 4. When the refresh's
		// reply arrives, requestSeq is 4, so that reply is ignored and only the load-more reply is
		// applied.
		final int seq = ++requestSeq;
		return new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (seq == requestSeq) {
					ajaxCallBack.onSuccess(t);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (seq == requestSeq) {
					ajaxCallBack.onFailure(t, errorNo, strMsg);
				}
			}
		};
	}

	/**
	 * Stops the pull-to-refresh spinner and redraws the list. The null checks guard against a
	 * response arriving before onCreateView has built these views.
	 */
	private void closeHeadView() {
		if (mPullRefreshListView != null) {
			mPullRefreshListView.onRefreshComplete();
		}
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects row 0, which scrolls the list back to the top.
	 */
	public void resetPose() {
		if (actualListView != null) {
			actualListView.setSelection(0);
		}
	}
}
