/*
 * Lists the topics of one forum. Callers store a Forum through setFid; onCreate titles the screen
 * with its name and, when the network is up, updateData requests the topics by its fid. The
 * callback's onStart shows the loading view. onSuccess parses topic_list into Forum objects and
 * swaps a FragmentForumShow into forum_fragement, with a no-data message for an empty list and a
 * fail view for errors. The right header button opens the post editor for a logged-in user, and
 * the static instance points at the live activity until it is destroyed.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.fragment.FragmentForumShow;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class ForumShowListActivity extends BaseHaveFragmentActivity {

    /**
     * Static and read by onCreate, updateData and the post buttons, so setFid must run before the
     * activity starts.
     */
    public static Forum forum;
    /**
     * Set in onCreate and cleared in onDestroy only by the same activity that set it.
     */
    public static ForumShowListActivity instance = null;
    // 每页返回的数量
    public static int number = 10;
    private TextView title = null;
    private ImageView showLeftMenuView = null;
    private ImageView showRightMenuView = null;
    private MyOnclick myOnclick;

    public static void setFid(Forum forum) {
        ForumShowListActivity.forum = forum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_group_list_view);
        instance = this;
        initWidget();
        if (BaseUtils.isNetworkAvailable(mActivity)) {
            updateData();
        } else {
            showNetworkNotAvailable(R.id.forum_fragement, myOnclick);
        }

    }

    @Override
    protected void onDestroy() {
        // This check stops an older activity being destroyed after a newer one was created from
        // clearing the newer handle. With A then B created, A's onDestroy leaves instance pointing
        // at B.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initWidget() {
        showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
        showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
        title = (TextView) findViewById(R.id.titleView);
        // Unlike in ForumGroupActivity, the right button is shown here; it is the entry point to
        // posting.
        showRightMenuView.setVisibility(View.VISIBLE);
        //增加"发帖"增加快捷入口
        TextView sendPostView = (TextView) findViewById(R.id.sendPostView);
        //隐藏"发帖"
        sendPostView.setVisibility(View.GONE);
        myOnclick = new MyOnclick();
        // The hidden post view still gets the listener, and its case below runs the same login
        // check as the right button.
        sendPostView.setOnClickListener(myOnclick);
        showLeftMenuView.setOnClickListener(myOnclick);
        showRightMenuView.setOnClickListener(myOnclick);
        // The title is set only when a forum was passed; otherwise the layout's own text stays.
        if (forum != null)
            title.setText("" + forum.name);
    }

    public void updateData() {
        // Without a forum no request is sent and the fail view appears at once. Its retry calls
        // back here with the same result until a forum is set.
        if (forum == null) {
            showUpdateFail(R.id.forum_fragement, myOnclick);
            return;
        }
        // Sends the fid, the literal "0" and number twice, all as strings; fid 5 with the default
        // page size gives "5", "0", "10", "10".
        ConnectManager.getInstance().getForumShowList("" + forum.fid, "0",
                "" + number, "" + number, ajaxCallBack);
    }

    private void changeCityForum(ArrayList<Forum> dataList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentForumShow forumListView = new FragmentForumShow();
        forumListView.setDataList(dataList);
        fragmentTransaction.replace(R.id.forum_fragement, forumListView);
        // commitAllowingStateLoss avoids an IllegalStateException when the response comes back
        // after the activity state was saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    class MyOnclick implements OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.showLeftMenuView:
                    AppManager.getAppManager().finishActivity();
                    break;
                // A missing user or uid 0 means not logged in and opens the login screen.
                // Otherwise the fid is handed to SendPostActivity before it starts; with no forum
                // nothing happens.
                case R.id.showRightMenuView:
                    //判断是否登录
                    if ((application.userInfo == null) || (application.userInfo.uid == 0)) {
                        goActivity(UserLoginActivity.class);
                    } else if (forum != null) {
                        SendPostActivity.setFid("" + forum.fid);
                        goActivity(SendPostActivity.class);
                    }
                    break;
                case R.id.sendPostView:
                    if ((application.userInfo == null) || (application.userInfo.uid == 0)) {
                        goActivity(UserLoginActivity.class);
                    } else if (forum != null) {
                        SendPostActivity.setFid("" + forum.fid);
                        goActivity(SendPostActivity.class);
                    }
                    break;
                case R.id.updateView:
                    // Retry needs no loading call here, because onStart shows it for each request.
                    updateData();
                    break;
            }
        }
    }

    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
        @Override
        public void onStart() {
            super.onStart();
            showUpdateing(R.id.forum_fragement);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Log.e("ERROR_TAG", "" + t);
            try {
                // Expected body: {"status":"1","data":{"topic_list":[...]}}. An empty body shows
                // the retry view.
                if (BaseUtils.IsNotEmpty(t)) {
                    String status = JSONParser.getStringFromJsonString("status", t);
                    // A null status makes equals throw into the catch, reaching the same fail view
                    // as any status other than "1".
                    if (status.equals("1")) {
                        String data = JSONParser.getStringFromJsonString("data", t);
                        String topicList = JSONParser.getStringFromJsonString("topic_list", data);
                        ArrayList<Forum> resultList = (ArrayList<Forum>) JSONParser.JSON2Array(topicList,
                                Forum.class);
                        // Null or empty topic lists show the no-data message rather than an empty
                        // fragment.
                        if ((resultList != null) && (resultList.size() > 0)) {
                            changeCityForum(resultList);
                        } else {
                            showNotHaveData(R.id.forum_fragement, "暂时没有论坛数据!");
                        }
                    } else {
                        showUpdateFail(R.id.forum_fragement, myOnclick);
                    }
                } else {
                    showUpdateFail(R.id.forum_fragement, myOnclick);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showUpdateFail(R.id.forum_fragement, myOnclick);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Request failures share the fail view, whose retry goes through updateData again.
            showUpdateFail(R.id.forum_fragement, myOnclick);
        }
    };

}
