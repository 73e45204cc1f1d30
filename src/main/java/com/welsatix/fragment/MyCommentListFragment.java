/*
 * Lists the current user's comments in a pull-to-refresh list with a load-more footer, requesting
 * them from the server with a start value and the fixed argument 10. The host passes the first
 * page in through setDataList before the view is created. onCreateView replaces the layout's
 * ListView with a PullToRefreshListView and attaches the adapter and footer. A pull resets the
 * start value and reloads, and the footer button fetches the next page. Both replies go to
 * ajaxCallBack, which uses loadType to replace or append. The start value and comment type are
 * static fields of MyCommentActivity, shared between this fragment and that activity.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.MyGoodsOrCommentAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.MyGoodsOrComment;
import com.welsatix.weivillage.MyCommentActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class MyCommentListFragment extends BaseFragment {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private MyGoodsOrCommentAdapter listAdapter;
    // 下拉更新或者重试
    private final int LOAD_AGAIN = 100;
    // 加载更多
    private final int LOAD_MORE = 101;
    // 是哪一种加载模式,默认为下拉加载重试
    private int loadType = LOAD_AGAIN;
    private int scrollX = 0;
    private int scrollY = 0;
    private List<MyGoodsOrComment> dataList;
    private View footView;
    private View loadView;
    /**
     * Computed once in initListView from uid#username with C.DES_KEY and reused by every request
     * from this fragment.
     */
    private String verify_code;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_comment_on_fragment, null);
        footView = inflater.inflate(R.layout.foot_layout, null);
        loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
        Button loadMoreView = (Button) footView.findViewById(R.id.loadMoreView);
        if (null != onClickListener) {
            loadMoreView.setOnClickListener(onClickListener);
        }
        initListView(view);
        initWidgetData();
        return view;
    }

    private void initWidgetData() {
        listAdapter = new MyGoodsOrCommentAdapter(mActivity, dataList);
        listView.setAdapter(listAdapter);
        if (null != onUpdateListener) {
            pullToRefreshListView.setOnRefreshListener(onUpdateListener);
        }
        // The load-more footer is attached only when there is an initial page; an empty start
        // shows a toast and no footer.
        if (null == dataList || dataList.size() < 1) {
            C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
        } else {
            listView.addFooterView(footView);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored for the scrollTo call that follows an appended page.
                scrollX = listView.getScrollX();
                scrollY = listView.getScrollY();
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                
            } 
        });
    }

    private void initListView(View view) {
        // Depends on application.userInfo being set when the view is created.
        verify_code = C.getDesStr(application.userInfo.uid + "#"
                + application.userInfo.username, C.DES_KEY);
        ListView lv = (ListView) view.findViewById(R.id.my_comment_on_listview);// 获取到在XML中定义的ListView
        ViewGroup parent = (ViewGroup) lv.getParent();

        // The pull-to-refresh wrapper takes the XML list's index and layout params, so it fills
        // the same slot.
        int lvIndex = parent.indexOfChild(lv);
        parent.removeViewAt(lvIndex);

        pullToRefreshListView = new PullToRefreshListView(mActivity);// 创建一个pullToRefreshListView对象

        parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());

        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Not consuming touches keeps normal list scrolling and clicks.
                return false;
            }
        });
        listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));// 去除背景默认色
        listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
        listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));
    }

    /**
     * Must be called before onCreateView; the adapter is built from this list, and replies clear
     * or extend this same object.
     */
    public void setDataList(List<MyGoodsOrComment> dataList) {
        this.dataList = dataList;
    }

    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            closeHeadView();
            // A failed page fetch puts the button footer back so the user can try again; a failed
            // refresh only closes the header.
            if (loadType == LOAD_MORE && null != listView) {
                listView.removeFooterView(loadView);
                listView.addFooterView(footView);
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            closeHeadView();
            Log.e("ERROR_TAG", t + "");
            try {

                // The empty check comes first, so the status lookup never runs on an empty body. A
                // status other than "1" restores the footer for a page fetch and leaves the list
                // unchanged.
                if (!BaseUtils.IsNotEmpty(t) || !JSONParser.getStringFromJsonString("status", t).equals("1")) {
                    if (loadType == LOAD_MORE) {
                        listView.removeFooterView(loadView);
                        listView.addFooterView(footView);
                    }
                    return;
                }

                String jresult = JSONParser.getStringFromJsonString("data", t);

                // Items are read from data.comment_list.
                String postListStr = JSONParser.getStringFromJsonString("comment_list",
                        jresult);

                List<MyGoodsOrComment> newPostLists = (List<MyGoodsOrComment>) JSONParser.JSON2Array(postListStr,
                        MyGoodsOrComment.class);

                if (loadType == LOAD_AGAIN) {
                    dataList.clear();
                    dataList.addAll(newPostLists);
                    listAdapter.notifyDataSetChanged();
                    resetPose();
                } else if (loadType == LOAD_MORE) {

                    listView.removeFooterView(loadView);
                    listView.addFooterView(footView);

                    if (newPostLists.size() == 0) {
                        C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
                    } else {
                        // How the start value advances depends on comment type. Type 1 continues
                        // from the last item's order id. Type 0 counts items, so a page of 7 with
                        // startId 10 moves it to 17. Other types leave startId unchanged.
                        if (MyCommentActivity.comment_type == 1) {
                            MyCommentActivity.startId = newPostLists.get(newPostLists.size() - 1).getOrder().id;
                        } else if (MyCommentActivity.comment_type == 0) {
                            MyCommentActivity.startId += newPostLists.size();
                        }
                        dataList.addAll(newPostLists);
                        listAdapter.notifyDataSetChanged();
                        // Restores the offsets saved by the scroll listener after the new rows are
                        // added.
                        listView.scrollTo(scrollX, scrollY);
                    }
                }
            } catch (Exception e) {
                // A parse error counts as the end of data for a page fetch and as a plain return
                // to the top for a refresh.
                if (loadType == LOAD_AGAIN) {
                    resetPose();
                } else {
                    listView.removeFooterView(loadView);
                    listView.addFooterView(footView);
                    C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs at the start of both callbacks, so the refresh header never stays open.
     */
    private void closeHeadView() {
        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
        if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            // 显示系统时间
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // 重试或者下拉刷新
            loadType = LOAD_AGAIN;
            // A pull restarts from 0 and sends the current comment type with the fixed argument
            // 10.
            MyCommentActivity.startId = 0;
            ConnectManager.getInstance().myComment(MyCommentActivity.startId,
                    10, MyCommentActivity.comment_type,
                    verify_code, ajaxCallBack);

        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.loadMoreView:// 加载更多
                if (listView != null) {
                    // The loading footer replaces the button until the reply swaps it back. The
                    // request starts from the startId left by the last appended page.
                    listView.removeFooterView(footView);
                    listView.addFooterView(loadView);
                    loadType = LOAD_MORE;
                    ConnectManager.getInstance().myComment(MyCommentActivity.startId,
                            10, MyCommentActivity.comment_type,
                            verify_code, ajaxCallBack);
                }
                
                break;
            default:
                break;
            }
        }
    };

    /**
     * 复原值
     */
    public void resetPose() {
        // setSelection(0) returns the list to its first row.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
