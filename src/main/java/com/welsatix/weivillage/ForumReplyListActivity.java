/*
 * Shows the replies to one post. Callers set the static tid and isHot before starting the
 * activity; isHot picks the header colour and title. onCreate either requests the reply list or
 * shows the no-network view. The callback parses reply_list into Reply objects and swaps a
 * FragmentForumReplyList, given the tid too, into fragmentLayout; an empty list gets a no-data
 * message and a failure the retry view. onKeyDown handles Back in two stages around the soft
 * keyboard.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.fragment.FragmentForumReplyList;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Reply;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 论坛评论
 */
public class ForumReplyListActivity extends BaseHaveFragmentActivity {

    private final int number = 10;
    /**
     * Static flag, so it stays as last set for every later launch until changed.
     */
    public static boolean isHot = false;//是否热点评论
    private RelativeLayout headLayout;
    /**
     * Post id shared by the request and the fragment; static, so it must be set through setTid
     * before onCreate.
     */
    public static int tid = 0;
    private TextView titleView = null;

    public static void setTid(int tid) {
        ForumReplyListActivity.tid = tid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reply_layout);
        titleView = (TextView) findViewById(R.id.titleView);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        ImageView backView = (ImageView) findViewById(R.id.backView);
        backView.setOnClickListener(onClickListener);
        // The flag only changes the header look and title; the request is the same in both cases.
        if (!isHot) {
            headLayout.setBackgroundColor(resources.getColor(R.color.orange_light_light));
            titleView.setText("回帖");
        } else {
            headLayout.setBackgroundColor(resources.getColor(R.color.main_center_color_3));
            titleView.setText("热点评论");
        }

        if (BaseUtils.isNetworkAvailable(this)) {
            // The loading view is shown here and in the retry cases because the callback has no
            // onStart to do it.
            showUpdateing(R.id.fragmentLayout);
            updateData();
        } else {
            showNetworkNotAvailable(R.id.fragmentLayout, onClickListener);
        }
    }

    /**
     * 列表数据显示
     *
     * @param replyList
     */
    private void showComment(ArrayList<Reply> replyList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentForumReplyList fragmentReplyList = new FragmentForumReplyList();
        // The tid is passed as a string, e.g. 42 becomes "42", so the fragment knows which post
        // the replies belong to.
        fragmentReplyList.setDataInfo("" + tid, replyList);
        fragmentTransaction.replace(R.id.fragmentLayout, fragmentReplyList);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void updateData() {
        // Sends the tid as a string followed by the fixed values "10" and "0".
        ConnectManager.getInstance().getReplyForumList("" + tid, "10", "0", ajaxCallBack);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backView:
                    AppManager.getAppManager().finishActivity();
                    break;
                // This case and updateView restart the load the same way.
                case R.id.openNtwork://加载网络失败时

                    showUpdateing(R.id.fragmentLayout);
                    updateData();
                    break;
                case R.id.goOpenNtwork://打开移动网络
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
                case R.id.updateView://更新数据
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
            Log.e("ERROR_TAG", "" + t);
            try {
                // Expected body: {"status":"1","data":{"reply_list":[...]}}. An empty body shows
                // the retry view.
                if (BaseUtils.IsNotEmpty(t)) {
                    String status = JSONParser.getStringFromJsonString("status", t);
                    // A null status makes equals throw into the catch, so it ends at the same fail
                    // view as any status other than "1".
                    if (status.equals("1")) {
                        String data = JSONParser.getStringFromJsonString("data", t);
                        String replyString = JSONParser.getStringFromJsonString("reply_list", data);
                        ArrayList<Reply> result = (ArrayList<Reply>) JSONParser.JSON2Array(replyString,
                                Reply.class);
                        // A null or empty list shows the no-replies message instead of an empty
                        // fragment.
                        if ((result != null) && (result.size() > 0)) {
                            showComment(result);
                        } else {
                            showNotHaveData(R.id.fragmentLayout, "当前还没有人回复噢!");
                        }
                    } else {
                        showUpdateFail(R.id.fragmentLayout, onClickListener);
                    }
                } else {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the soft input mode reads UNSPECIFIED, the window is asked to hide the
            // keyboard, and UNSPECIFIED is then written back into the attributes object, resetting
            // the value this check reads. Any other mode finishes the activity with the slide
            // animation.
            if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                this.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        }
        // Super still runs for Back in both branches and for every other key, so its default
        // handling is not suppressed.
        return super.onKeyDown(keyCode, event);
    }

}
