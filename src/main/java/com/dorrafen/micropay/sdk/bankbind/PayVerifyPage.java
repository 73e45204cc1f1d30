/*
 * Collects the SMS verification code, plus an optional payment password for saving the card. It
 * then submits a mobilePay request built from card, identity and mobile data held in the session
 * cache. After submission it polls trade queries until the trade reaches a final status, stores
 * that status as PAY_RESULT and navigates to page 4. A countdown of remainingTries, spaced by
 * queryInterval, bounds the polling and falls back to WAIT_BUYER_PAY when it runs out. The polling
 * flag tells the error path whether a failure came from the pay request or from a query.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.RoundRectDrawable;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.LoadingUtil;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码输入页面
 */
public class PayVerifyPage extends BasePage {

    private View submitButton;
    /**
     * Package-visible so CodeCountDownTimer can update it directly.
     */
    Button codeButton;
    /**
     * TradeQueryTask reads the trade number from here.
     */
    TradeDetailInfo tradeDetail;
    private EditText verifyCodeInput;
    private CodeCountDownTimer codeTimer;
    private CheckBox passwordCheck;
    private CardBinInfo cardBin;
    /**
     * Set to true when a trade query is sent, and reset to false by each submit click.
     */
    boolean polling;
    /**
     * These defaults are overwritten in initViews from tryPayCount and tryPayInterval. Each query
     * attempt, including the immediate one after EXECUTE_SUCCESS, uses up one try.
     */
    private int remainingTries = 10;
    private int queryInterval = 5000;

    public PayVerifyPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object getLayout() {
        return ResLoader.getLayout(R.layout.area_select_view);
    }

    /**
     * Ends polling without a final status: PAY_RESULT is set to WAIT_BUYER_PAY before navigating
     * to the result page.
     */
    private void goResultPage() {
        sessionCache.put("PAY_RESULT", "WAIT_BUYER_PAY");
        PageNavigator.navigate(activity, 4);
        LoadingUtil.dismissLoading();
    }

    private void scheduleQuery() {
        // The decrement happens after the check. With remainingTries at 1, the check sees 1,
        // schedules a query and leaves 0; the next call sees 0 and goes to the result page. The
        // task is posted on submitButton, so it runs on the UI thread after queryInterval
        // milliseconds.
        if (remainingTries-- > 0) {
            // 隔一段时间后请求一下交易查询接口
            submitButton.postDelayed(new TradeQueryTask(PayVerifyPage.this), queryInterval);
        } else { // 重试次数用完，按等待付款处理
            goResultPage();
        }
    }

    @Override
    public final void onRequestResult(int statusCode, String apiMethod, JSONObject response, Throwable error) {
        if (statusCode == 200 && error == null) {
            if ("mobilePay".equals(apiMethod)) {
                try {
                    String resultCode = response.getString("resultCode");
                    switch (resultCode) {
                    // The first query is sent at once instead of after an interval. The return
                    // skips both the error routing and the base handler below.
                    case "EXECUTE_SUCCESS":
                        // 尝试请求支付结果接口
                        if(remainingTries-- > 0) {
                            polling = true;
                            sendRequest(SdkClient.buildQueryTradeParams(tradeDetail.tradeNo), true);
                        } else {
                            // 重试次数用完，按等待付款处理
                            goResultPage();
                        }
                        return;
                    // A processing result waits one interval before the first query.
                    case "EXECUTE_PROCESSING":
                        scheduleQuery();
                        break;
                    // Failure codes are stored as PAY_RESULT, with PAY_FAIL mapped to
                    // TRADE_PAY_FAIL, and the result page is shown.
                    case "PAY_FAIL":
                        sessionCache.put("PAY_RESULT", "TRADE_PAY_FAIL");
                        PageNavigator.navigate(activity, 4);
                        LoadingUtil.dismissLoading();
                        break;
                    case "NO_MONEY":
                        sessionCache.put("PAY_RESULT", "NO_MONEY");
                        PageNavigator.navigate(activity, 4);
                        LoadingUtil.dismissLoading();
                        break;
                    case "DEDUCT_FAIL":
                        sessionCache.put("PAY_RESULT", "DEDUCT_FAIL");
                        PageNavigator.navigate(activity, 4);
                        LoadingUtil.dismissLoading();
                        break;
                    // Any other code goes to handleOtherResult, and the loading indicator is
                    // dismissed here without navigating.
                    default:
                        handleOtherResult(response);
                        LoadingUtil.dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            } else if ("getVerifyCode".equals(apiMethod)) {
                try {
                    String resultCode = response.get("resultCode").toString();
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        showToast("短信发送成功");
                        // The countdown restarts only when the server reports the SMS as sent.
                        codeTimer.start();
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            } else if ("queryTradeInfo".equals(apiMethod)) {
                // The whole response is parsed into TradeDetailInfo. A resultCode other than
                // EXECUTE_SUCCESS is treated as still processing.
                TradeDetailInfo queryResult = getGson().fromJson(response.toString(), TradeDetailInfo.class);
                String resultCode = queryResult.getResultCode();
                if ("EXECUTE_SUCCESS".equals(resultCode)) {
                    String tradeStatus = queryResult.tradeStatus;
                    // These four statuses are not final. Any other status is stored unchanged as
                    // PAY_RESULT.
                    if ("WAIT_BUYER_PAY".equals(tradeStatus) || "DEDUCT_APPLY".equals(tradeStatus)
                            || "WAIT_DEDUCT_NOTIFY".equals(tradeStatus) || "TRADE_PAY".equals(tradeStatus)) {
                        // 排除处理中, 等待支付等待用户消息, 继续发查询, 直到查出最终的状态
                        scheduleQuery();
                    } else {
                        sessionCache.put("PAY_RESULT", tradeStatus);
                        PageNavigator.navigate(activity, 4);
                        LoadingUtil.dismissLoading();
                    }
                } else { // 查询失败认为是交易处理中
                    scheduleQuery();
                }
            }
        }

        // Errors are routed as follows. A failed code request only shows a toast. A failure before
        // any query, such as a failed mobilePay, starts polling. A failing query ends polling with
        // WAIT_BUYER_PAY. Only error-free results reach the base handler.
        if(error!=null) {
            if("getVerifyCode".equals(apiMethod)) {
                showToast("短信发送失败");
            } else if(!polling) {
                scheduleQuery();
            } else {
                goResultPage();
            }
        } else {
            super.onRequestResult(statusCode, apiMethod, response, error);
        }
    }
    
    @Override
    protected final void initViews() {
        super.initViews();
        
        submitButton = findViewById(R.style.shipping_adress_img);
        submitButton.setOnClickListener(this);

        int themeColor = ResLoader.getColor(R.anim.push_advert_out);
        submitButton.setBackgroundDrawable(RoundRectDrawable.create(1, ResLoader.getDim(2131034134), themeColor, themeColor, null));

        codeButton = (Button) findViewById(R.style.add_store_item_title_no_style);
        codeButton.setBackgroundDrawable(RoundRectDrawable.create(1,
            ResLoader.getDim(2131034134), 0xffa8a8a8, 0xffa8a8a8, new int[] {
                    0xffa8a8a8, 0xffc3c3c3, 0xffa8a8a8 }));
        verifyCodeInput = (EditText) findViewById(R.style.fp_detail_item_title_style);
        int[] layer1 = { ResLoader.getColor(2130968593) };
        verifyCodeInput.setBackgroundDrawable(RoundRectDrawable.create(1, ResLoader.getDim(2131034134), layer1[0], Color.WHITE, null));

        // tradeDetailInfo, bankBinInfo and mobile must already be in the session cache. A missing
        // mobile throws at the masking below.
        tradeDetail = (TradeDetailInfo) sessionCache.get("tradeDetailInfo");
        cardBin = (CardBinInfo) sessionCache.get("bankBinInfo");

        findViewById(R.style.add_store_item_style).setOnClickListener(this);

        String mobileNo = (String) sessionCache.get("mobile");
        TextView deductTip = (TextView) findViewById(R.style.add_store_item_title_style);
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901".
        // A value shorter than four characters throws.
        mobileNo = mobileNo.substring(0, 3) + "****"
                + mobileNo.substring(mobileNo.length() - 4);

        deductTip.setText(String.format(ResLoader.getString(cn.sharesdk.R.string.google_plus_client_inavailable), mobileNo));

        passwordCheck = (CheckBox) findViewById(R.id.cb_fastpayment);
        passwordCheck.setOnCheckedChangeListener(new PasswordToggleListener(this));

        // The countdown starts as soon as the page is built, so the code button stays disabled for
        // its first sixty seconds.
        codeTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
        codeTimer.start();
        findViewById(R.style.add_store_item_title_no_style).setOnClickListener(this);
        findViewById(R.style.add_store_item_style).setOnClickListener(this);

        // Session values override the polling defaults.
        remainingTries = sessionCache.getInt("tryPayCount", 10);
        queryInterval = sessionCache.getInt("tryPayInterval", 5000);

        submitButton.setEnabled(true);
    }

	@Override
    public void onClick(View view) {
        if (view.getId() == R.style.shipping_adress_img) {
            try {
                // Submitting stops the countdown and re-enables the code button, so a new code can
                // be requested if this attempt fails.
                if (codeTimer != null) {
                    codeTimer.cancel();
                    codeButton.setEnabled(true);
                    codeButton.setText("　获取验证码　 ");
                }
                String verifyCode = ((EditText) findViewById(R.style.fp_detail_item_title_style)).getText().toString();
                // Checks run in order: a non-blank code; then, when the card is being saved, a
                // trimmed password of at least six characters and a matching repeat. A mismatch
                // clears both fields and focuses the first.
                if (verifyCode.trim().length() == 0) {
                    showToast("请输入验证码");
                    return;
                }
                String pwd = ((EditText) findViewById(R.style.fp_detail_txt_style)).getText().toString().trim();
                if (passwordCheck.isChecked() && pwd.length() < 6) {
                    showToast("保存卡前,请至少输入６位支付密码");
                    return;
                }
                String repeatPwd = ((EditText) findViewById(R.id.edt_confirm_password)).getText().toString().trim();
                if (passwordCheck.isChecked() && !pwd.equals(repeatPwd)) {
                    showToast("两次输入支付密码不同，请重新设置");
                    ((EditText) findViewById(R.style.fp_detail_txt_style)).setText("");
                    ((EditText) findViewById(R.id.edt_confirm_password)).setText("");
                    ((EditText) findViewById(R.style.fp_detail_txt_style)).requestFocus();
                    return;
                }
                // toString throws on any missing session value. The catch below only logs it, so
                // nothing is sent.
                String accountName = sessionCache.get("bankAccountName").toString();
                String mobileNo = sessionCache.get("mobile").toString();
                String identityNo = sessionCache.get("certNo").toString();
                String expireDate = sessionCache.get("validTime").toString();
                String cvv2 = sessionCache.get("cvv").toString();
                
                String arrangeDate;
                // Reorders the expiry from month-first to year-first, so "0927" becomes "2709". An
                // empty value passes through unchanged.
                if (expireDate == null || expireDate.length() <= 0) {
                    arrangeDate = expireDate;
                } else {
                    String year = expireDate.substring(2);
                    String month = expireDate.substring(0, 2);
                    arrangeDate = year + month;
                }
                
                // Reset so that an error on this pay request starts polling instead of ending it.
                polling = false;
                sendRequest(
                    SdkClient.buildMobilePayParams(
                        tradeDetail.tradeNo,
                        accountName,
                        mobileNo,
                        identityNo,
                        cardBin.cardNo,
                        cardBin.bankCode,
                        cardBin.cardType,
                        arrangeDate,
                        cvv2,
                        passwordCheck.isChecked(),
                        pwd,
                        verifyCode),
                    true);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (view.getId() == R.style.add_store_item_title_no_style) {
            // 重新发送验证码
            try {
                String mobileNo = sessionCache.get("mobile").toString();
                // The countdown is not restarted here. It restarts when the getVerifyCode response
                // reports success.
                request(SdkClient.buildVerifyCodeParams(mobileNo, tradeDetail.tradeNo));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (view.getId() == R.style.add_store_item_style) {
            closePage();
        }
    }

}
