/*
 * Lists the forum groups for the static category id cid. When the network is up, onCreate sends
 * one request; the callback's onStart shows the loading view. onSuccess then parses forum_list
 * into Forum objects and swaps a FragmentForumGroupListView into forum_fragement. An empty list
 * gives a no-data message and any other bad outcome a fail view wired to MyOnclick, whose retry
 * buttons simply send the request again.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.fragment.FragmentForumGroupListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class ForumGroupActivity extends BaseHaveFragmentActivity {

    // 每页返回的数量
    public static int number = 10;
    /**
     * Category id read by every request; static, so it keeps the last value set, starting at 0,
     * across instances.
     */
    public static int cid = 0;
    private TextView title = null;
    private ImageView showLeftMenuView = null;
    private ImageView showRightMenuView = null;
    private MyOnclick myOnclick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_group_list_view);
        initWidget();
        if (BaseUtils.isNetworkAvailable(mActivity)) {
            initWidgetListData();
        } else {
            showNetworkNotAvailable(R.id.forum_fragement, myOnclick);
        }
    }

    private void initWidget() {
        showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
        showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
        // Hidden, and MyOnclick has no case for its id, so a click on it would do nothing.
        showRightMenuView.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.titleView);
        myOnclick = new MyOnclick();
        showLeftMenuView.setOnClickListener(myOnclick);
        showRightMenuView.setOnClickListener(myOnclick);
        title.setText("" + resources.getString(R.string.main_center_community1));
    }

    // 获取分类列表
    private void initWidgetListData() {
        // Sends cid, the literal "0" and number as strings; with the defaults that is "0", "0",
        // "10".
        ConnectManager.getInstance().getForumGroupList("" + cid, "0", "" + number, ajaxCallBack);
    }

    private void changeCityForum(ArrayList<Forum> dataList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentForumGroupListView forumGroupList = new FragmentForumGroupListView();
        forumGroupList.setDataList(dataList);
        fragmentTransaction.replace(R.id.forum_fragement, forumGroupList);
        // commitAllowingStateLoss keeps a late response from throwing IllegalStateException once
        // the activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    class MyOnclick implements OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.showLeftMenuView:
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.openNtwork:
                    // Both retry buttons only resend the request; the loading view comes from
                    // onStart in the callback.
                    initWidgetListData();
                    break;
                case R.id.goOpenNtwork:
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
                case R.id.updateView:
                    initWidgetListData();
                    break;
            }
        }
    }

    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
        @Override
        public void onStart() {
            super.onStart();
            // Runs before every request, including retries, so the click handlers never need to
            // show the loading view themselves.
            showUpdateing(R.id.forum_fragement);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Log.e("ERROR_TAG", "" + t);
            try {
                // Expected body: {"status":"1","data":{"forum_list":[...]}}. An empty body shows
                // the retry view.
                if (BaseUtils.IsNotEmpty(t)) {
                    String status = JSONParser.getStringFromJsonString("status", t);
                    // A status other than "1", or a null status making equals throw into the
                    // catch, leads to the fail view.
                    if (status.equals("1")) {
                        String data = JSONParser.getStringFromJsonString("data", t);
                        String dataList = JSONParser.getStringFromJsonString("forum_list", data);
                        ArrayList<Forum> dataArray = (ArrayList<Forum>) JSONParser.JSON2Array(dataList, Forum.class);
                        // A null or empty list shows the no-data message in place of a fragment.
                        if ((dataArray != null) && (dataArray.size() > 0))
                            changeCityForum(dataArray);
                        else
                            showNotHaveData(R.id.forum_fragement, "该地区社区没有开放!");
                    } else {
                        showUpdateFail(R.id.forum_fragement, myOnclick);
                    }
                } else {
                    showUpdateFail(R.id.forum_fragement, myOnclick);
                }
            } catch (Exception e) {
                showUpdateFail(R.id.forum_fragement, myOnclick);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Request failures take the same fail view as a bad status, so its retry button
            // behaves the same way.
            showUpdateFail(R.id.forum_fragement, myOnclick);
        }
    };

}
