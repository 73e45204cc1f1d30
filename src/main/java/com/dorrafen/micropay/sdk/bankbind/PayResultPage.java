/*
 * Shows the final payment state read from SessionCache under "PAY_RESULT" and sets the activity
 * result to match. The four pending states show an in-process text and CODE_CREATED, and
 * "TRADE_FINISHED" gives CODE_OK. Every other value, null included, sets a failure or unknown
 * label on the button and gives CODE_BAD_REQUEST. The loading indicator is dismissed once the
 * views are set up. Closing the page and pressing the button both finish the activity.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.View;
import android.widget.Button;

import com.dorrafen.micropay.payplugin.res.RoundRectDrawable;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.ApiConstants;
import com.dorrafen.micropay.util.LoadingUtil;

/**
 * 支付结果页面
 */
public class PayResultPage extends BasePage {
    /**
     * Carries the outcome text; it is cast to Button when labelled, so the view at
     * shipping_adress_img must be a Button.
     */
    private View statusButton;

    public PayResultPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object getLayout() {
        return ResLoader.getLayout(R.layout.alipay_title);
    }


    @Override
    protected final void initViews() {
        super.initViews();
        statusButton = this.findViewById(R.style.shipping_adress_img);
        statusButton.setOnClickListener(this);
        int bcolor = ResLoader.getColor(R.anim.push_advert_out);
        statusButton.setBackgroundDrawable(RoundRectDrawable.create(
                1, ResLoader.getDim(2131034134),
                bcolor, bcolor, null));
        String payResult = (String) SessionCache.get("PAY_RESULT");
        // The four pending states share one branch and leave the button label as the layout
        // defines it.
        if ("WAIT_BUYER_PAY".equals(payResult) || "DEDUCT_APPLY".equals(payResult)
                || "TRADE_PAY".equals(payResult)
                || "WAIT_DEDUCT_NOTIFY".equals(payResult)) {
            this.findViewById(R.id.payment_in_process_text).setVisibility(View.VISIBLE);
            activity.setResult(ApiConstants.CODE_CREATED);
        } else if ("DEDUCT_FAIL".equals(payResult)) {
            ((Button) statusButton).setText("支付失败");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else if ("TRADE_PAY_FAIL".equals(payResult)) {
            ((Button) statusButton).setText("支付失败");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else if ("WAIT_DEPOSIT_BACK_NOTIFY".equals(payResult)) {
            ((Button) statusButton).setText("支付失败,等待充退通知");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else if ("DEPOSIT_BACK_SUCCESS".equals(payResult)) {
            ((Button) statusButton).setText("支付失败,充退成功");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else if ("DEPOSIT_BACK_FAIL".equals(payResult)) {
            ((Button) statusButton).setText("支付失败,充退失败");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else if ("TRADE_FINISHED".equals(payResult)) {
            ((Button) statusButton).setText("支付成功");
            activity.setResult(ApiConstants.CODE_OK);
        } else if ("NO_MONEY".equals(payResult)) {
            ((Button) statusButton).setText("余额不足");
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        } else {
            ((Button) statusButton).setText("未知错误");
            // Any status not listed ends up here, including null, because equals is called on the
            // literal and never throws.
            activity.setResult(ApiConstants.CODE_BAD_REQUEST);
        }

        // Runs after every branch, once the result code has been set.
        LoadingUtil.dismissLoading();
    }

    @Override
    public final void closePage() {
        // Overridden to finish the activity, so closing returns to the caller with the result set
        // in initViews.
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Finishing here hands back the result code set in initViews; no other click is handled.
        if (v.getId() == R.style.shipping_adress_img) {// 根据状态返回给上层显示状态
            activity.finish();
            return;
        }
    }

}
