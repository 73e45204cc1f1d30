/*
 * First page of the payment flow. While four icons pulse, it queries the trade for the order ID,
 * then the member's bound cards, and picks the next page from the replies. A trade reply that is
 * closed, finished or not executed ends the Activity with CODE_UNAUTHORIZED. Otherwise the trade
 * is stored in SessionCache and queryBindCard follows; its reply leads to page 5 when it executes
 * successfully and to page 1 otherwise. Every reply also passes through the status and error
 * checks at the end of onResponse.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ApiConstants;
import com.dorrafen.micropay.util.DeviceUtil;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONObject;

public class LoadingPage extends BasePage {

    public LoadingPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object getLayout() {
        return ResLoader.getLayout(R.layout.alipay);
    }

    @Override
    public final void onResponse(final int statusCode, final String service, final JSONObject data, Throwable error) {
        if (statusCode == 200 && error == null) {
            if ("queryTradeInfo".equals(service)) {
                final TradeDetailInfo tradeInfo = jsonParser().fromJson(data.toString(), TradeDetailInfo.class);
                // A missing outOrderNo is only logged; kYjParamOutOrderID is not written and the
                // flow continues.
                if (tradeInfo.outOrderNo == null || tradeInfo.outOrderNo.trim().length() == 0) {
                    Log.w("SdkClient", "The trade info returned from server are not found!");
                } else {
                    SessionCache.put("kYjParamOutOrderID", tradeInfo.outOrderNo);
                }
                if ("EXECUTE_SUCCESS".equals(tradeInfo.getResultCode())) {
                    // A closed or finished trade ends the Activity at once, and the return skips
                    // the checks and super.onResponse below.
                    if ("TRADE_CLOSED".equals(tradeInfo.tradeStatus)) {
                        showMessage("该笔交易已经关闭");
                        activity.setResult(ApiConstants.CODE_UNAUTHORIZED);
                        activity.finish();
                        return;
                    } else if ("TRADE_FINISHED".equals(tradeInfo.tradeStatus)) {
                        showMessage("该笔交易已经付款成功");
                        activity.setResult(ApiConstants.CODE_UNAUTHORIZED);
                        activity.finish();
                        return;
                    } else {
                        // Later pages read these entries; CardVerifyPage loads tradeDetailInfo
                        // from SessionCache.
                        SessionCache.put("tradeDetailInfo", tradeInfo);
                        SessionCache.put("tradeNo", tradeInfo.tradeNo);
                        // Throws if kYjParamMemberID was never stored.
                        final String memberId = SessionCache.get("kYjParamMemberID").toString();

                        sendRequest(SdkClient.buildQueryBindCardParams(
                                memberId, DeviceUtil.getDeviceInfo(activity)));
                    }
                } else {
                    showMessage(tradeInfo.getResultMessage());
                    activity.setResult(ApiConstants.CODE_UNAUTHORIZED);
                    activity.finish();
                }

            } else if ("queryBindCard".equals(service)) {

                try {

                    // Runs before parsing, so it happens whatever the bind query returned.
                    ResLoader.clearUp();
                    final CardBindInfo cardBindInfo = jsonParser().fromJson(data.toString(), CardBindInfo.class);
                    if ("EXECUTE_SUCCESS".equals(cardBindInfo.getResultCode())) {
                        SessionCache.put("bindBank", cardBindInfo);
                        PageNavigator.navigateTo(activity, 5);

                    } else {
                        PageNavigator.navigateTo(activity, 1);
                    }
                } catch (Exception ex) {
                    PageNavigator.navigateTo(activity, 1);
                }
            }
        }

        // Applies to every service: a non-200 reply shows its status code and ends the Activity
        // even though the branches above were skipped.
        if (statusCode != 200) {
            showMessage("获取数据出错：" + statusCode);
            activity.setResult(ApiConstants.CODE_UNAUTHORIZED);
            activity.finish();
        }
        if (error != null) {
            activity.setResult(ApiConstants.CODE_UNAUTHORIZED);
            activity.finish();
        }
        // Called even after finish, so BasePage still receives every reply that does not return
        // early.
        super.onResponse(statusCode, service, data, error);
    }

    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;
    private ImageView iconFour;

    @Override
    protected final void initViews() {
        super.initViews();
        iconOne = (ImageView) findViewById(R.id.img_tag1);
        iconTwo = (ImageView) findViewById(R.id.img_tag2);
        iconThree = (ImageView) findViewById(R.id.img_tag3);
        iconFour = (ImageView) findViewById(R.id.img_tag4);

        // alpha动画
        AlphaAnimation alpha = new AlphaAnimation(0.7f, 1.0f);
        // One shared animation instance pulses all four icons from 70% to full opacity in
        // one-second cycles that do not stop on their own.
        alpha.setDuration(1000);
        alpha.setRepeatCount(Animation.INFINITE);
        iconOne.startAnimation(alpha);
        iconTwo.startAnimation(alpha);
        iconThree.startAnimation(alpha);
        iconFour.startAnimation(alpha);

        // Throws if kYjParamOrderID is absent; the reply is handled in onResponse's queryTradeInfo
        // branch.
        final String orderId = SessionCache.get("kYjParamOrderID").toString();
        sendRequest(SdkClient.buildQueryTradeParams(orderId));
    }
}
