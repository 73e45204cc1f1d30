/*
 * Shows one forum post. The caller stores a Forum through setForum before starting the activity.
 * When the network is up, onCreate builds the header and requests the post detail by that forum's
 * tid. The response callback parses the topic_detail object and swaps a FragmentForumDetail into
 * fragmentLayout, or puts a fail view with a retry listener there. One click listener serves the
 * header buttons and the retry and settings buttons of those status views.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentForumDetail;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 帖子详情
 */
public class ForumDetailActivity extends BaseHaveFragmentActivity {

    private ImageView backView = null;
    private ImageView menuView = null;
    private TextView titleView;
    /**
     * Static, so it must be set before onCreate runs. onCreate, updateData and the menu button all
     * read it, and the parsed response never replaces it.
     */
    public static Forum forum = null;
    /**
     * Static handle to the most recently created instance, assigned only after the first request
     * has been started.
     */
    public static ForumDetailActivity instance = null;

    //得到帖子对象
    public static void setForum(Forum forum) {
        ForumDetailActivity.forum = forum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_forum_layout);
        backView = (ImageView) findViewById(R.id.backView);
        backView.setOnClickListener(onClickListener);
        menuView = (ImageView) findViewById(R.id.menuView);
        menuView.setOnClickListener(onClickListener);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("帖子详情");
        // The title starts as the fixed text and is replaced by the post name when one is known;
        // the response handler later overwrites it again with the name from the server.
        if (forum != null) {
            if (BaseUtils.IsNotEmpty(forum.name))
                titleView.setText("" + forum.name);
        }
        initDetailForum();
        instance = this;
    }

    /**
     * 加载详情
     */
    private void initDetailForum() {
        // Without a network no request is made; the no-network view takes the click listener so
        // its retry and settings buttons reach the handler below.
        if (BaseUtils.isNetworkAvailable(this)) {
            showUpdateing(R.id.fragmentLayout);
            updateData();
        } else {
            showNetworkNotAvailable(R.id.fragmentLayout, onClickListener);
        }
    }

    private void showDetailForum(Forum forum) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentForumDetail fragmentForumDetail = new FragmentForumDetail();
        fragmentForumDetail.setDataInfo(forum);
        fragmentTransaction.replace(R.id.fragmentLayout, fragmentForumDetail);
        // commitAllowingStateLoss lets the swap run even when the response arrives after the
        // activity's state has been saved, where a plain commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void updateData() {
        // The try also covers a null forum: the exception is logged, and the fail view is
        // shown.
        try {
            ConnectManager.getInstance().getForumDetail("" + forum.tid, ajaxCallBack);
        } catch (Exception e) {
            L.e(getClass(), "获取帖子数据异常----------->" + e.toString());
            showUpdateFail(R.id.fragmentLayout, onClickListener);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backView:
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.menuView:
                    // A missing user or uid 0 counts as not logged in and opens the login screen.
                    // Otherwise the post's fid, e.g. 12 as "12", is passed to SendPostActivity
                    // before it starts; with no forum nothing happens.
                    if ((application.userInfo == null) || (application.userInfo.uid == 0)) {
                        goActivity(UserLoginActivity.class);
                    } else if (forum != null) {
                        SendPostActivity.setFid("" + forum.fid);
                        goActivity(SendPostActivity.class);
                    }
                    break;
                case R.id.goOpenNtwork:
                    // Opens the system settings screen so the user can turn the network on.
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
                case R.id.updateView:
                    // The loading view goes up first, since this callback has no onStart to show
                    // it.
                    showUpdateing(R.id.fragmentLayout);
                    updateData();
                    break;
            }
        }
    };

    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            L.e(getClass(), "" + t);
            try {
                // Expected body: {"status":"1","data":{"topic_detail":{...}}}. An empty body
                // shows the retry view.
                if (BaseUtils.IsNotEmpty(t)) {
                    String status = JSONParser.getStringFromJsonString("status", t);
                    // A null status makes equals throw, which lands in the catch and shows the
                    // fail view, the same as any status other than "1".
                    if (status.equals("1")) {
                        String data = JSONParser.getStringFromJsonString("data", t);
                        String forumString = JSONParser.getStringFromJsonString("topic_detail", data);
                        // This local forum shadows the static one, so the menu button keeps using
                        // the fid passed in through setForum.
                        Forum forum = (Forum) JSONParser.JSON2Object(forumString, Forum.class);
                        if (forum != null) {
                            if (BaseUtils.IsNotEmpty(forum.name))
                                titleView.setText("" + forum.name);
                        }
                        // Called even if parsing gave null, in which case the fragment receives
                        // null.
                        showDetailForum(forum);
                    } else {
                        showUpdateFail(R.id.fragmentLayout, onClickListener);
                    }
                } else {
                    showUpdateFail(R.id.fragmentLayout, onClickListener);
                }
            } catch (Exception e) {
                showUpdateFail(R.id.fragmentLayout, onClickListener);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Request failures take the same retry view as a bad status.
            showUpdateFail(R.id.fragmentLayout, onClickListener);
        }
    };

}
