/*
 * Lets a logged-in user send feedback text with optional contact details to the server. Submitting
 * without a user, or with uid 0, opens the login screen instead. Otherwise feedbackLogic checks
 * the text, opens a progress dialog and sends the request with a SingleResultCallBack. The back
 * view and the back key leave with a slide animation, and the key handler first tries to hide the
 * soft keyboard.
 */
package com.welsatix.weivillage;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;

public class FeedbackActivity extends BaseActivity
{
    private EditText feedbackView = null;//输入的内容
    private EditText contactView = null;//输入的联系方式
    private String feedbackStr = null;//反馈的内容
    private String contactStr = null;//联系方式

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        feedbackView = (EditText)findViewById(R.id.feedbackView);
        contactView = (EditText)findViewById(R.id.contactView);
        ImageView backView = (ImageView)findViewById(R.id.backView);
        backView.setOnClickListener(onClickListener);
        TextView submitView = (TextView)findViewById(R.id.submitView);
        submitView.setOnClickListener(onClickListener);
    }

    /**
     * 点击事件
     */
    private OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.backView:
                    finish();
                    overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                    break;
                case R.id.submitView://提交
                    if(application.userInfo==null ||application.userInfo.uid==0)
                    {
                        goActivity(UserLoginActivity.class);
                    }
                    else {
                        feedbackLogic();
                    }
                    break;
            }
        }
    };

    /**
     * 意见反馈的逻辑
     */
    private void feedbackLogic()
    {
        feedbackStr = feedbackView.getText().toString();
        contactStr = contactView.getText().toString();

        // Only exactly empty text is rejected. Text of only spaces is sent as typed, because it is
        // not trimmed.
        if(feedbackStr == null || feedbackStr.equals(""))//反馈内容为空
        {
            C.showToast(this, R.string.feedbackEror, Toast.LENGTH_SHORT);
        }
        else
        {
            try
            {
                // The dialog opens before the request. onKeyListener lets any key close it.
                C.openProgressDialog(this, onKeyListener, R.string.submiting);
                // Joining with "" turns a null realname into the text "null". The contact text may
                // be empty.
                ConnectManager.getInstance().userFeedBack(application.userInfo.uid,application.userInfo.realname + "", contactStr, feedbackStr,
                        new SingleResultCallBack(mActivity, "意见反馈", true));
            }
            catch (Exception e)
            {
                L.e(getClass(), "注册异常-------->" + e.toString());
            }
        }
    }

    /**
     * 进度框的按键监听，按键时关闭进度框
     */
    private OnKeyListener onKeyListener = new OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // Runs for every key event, down and up. Returning false leaves the key to the
            // dialog's normal handling.
            C.closeProgressDialog();
            return false;
        }
    };

    /**
     * 返回键处理：先隐藏软键盘，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
            }
            else
            {
                finish();
                overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        }
        // The parent handler runs after either branch, including for the back key.
        return super.onKeyDown(keyCode, event);
    }

}
