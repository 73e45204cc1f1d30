/*
 * Card verification and payment page. It collects an SMS code, a pay password and, for non-debit
 * cards, the expiry and CVN2, then sends a mobileBindPay request. After that it polls
 * queryTradeInfo until the trade leaves a pending state or the retries run out. initViews reads
 * the card BIN, trade and bind info from SessionCache and must run before onClick. onResponse,
 * scheduleRetry and PayRetryTask share remainingTries and the polling flag, and each of them ends
 * the flow by writing PAY_RESULT to SessionCache and navigating to page 4.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.RoundRectDrawable;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.LoadingUtil;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 信用/储蓄卡页面
 * 
 */
public class CardVerifyPage extends BasePage {
	private View confirmView;
	private EditText cardExpiryInput;
	/**
	 * False while the pay request itself is outstanding and true once trade queries start;
	 * onResponse uses it to decide whether an error is retried or ends the flow.
	 */
	boolean polling;
	private EditText cvnInput;
	private EditText verifyCodeInput;
	private EditText payPasswordInput;
	private CardBinInfo cardBinInfo;
	Button sendCodeButton;
	private CardBindInfo cardBindInfo;

	TradeDetailInfo tradeDetail;
	public CardVerifyPage(BaseActivity activity) {
		super(activity);
	}

	/**
	 * One budget shared by the query after a successful pay call and by every scheduled retry;
	 * initViews replaces it with tryPayCount from SessionCache.
	 */
	private int remainingTries = 10;
	/**
	 * Delay in milliseconds between retries; initViews replaces it with tryPayInterval.
	 */
	private int tryInterval = 5000;
	private VerifyCodeTimer countDownTimer;

	private void scheduleRetry() {
		// Post-decrement: starting at 10, the calls that see 10 down to 1 post a retry (ten in
		// all), and the eleventh call, seeing 0, ends with WAIT_BUYER_PAY.
		if (remainingTries-- > 0) {
			// Posting on confirmView runs PayRetryTask on the UI thread after tryInterval ms.
			confirmView.postDelayed(new PayRetryTask(this), tryInterval);
		} else {
			{SessionCache.put("PAY_RESULT", "WAIT_BUYER_PAY");
			PageNavigator.navigateTo(activity, 4);
			LoadingUtil.dismissLoading();}
		}
	}

	@Override
	protected final Object getLayout() {
		return ResLoader.getLayout(R.layout.add_store_context_include_layout);
	}



	@Override
	public final void onResponse(final int statusCode, final String service, final JSONObject data, Throwable error) {
		if (statusCode == 200 && error == null) {
			if ("mobileBindPay".equals(service)) {
				try {
					String resultCode = data.getString("resultCode");

					// A successful pay call does not settle the trade. It uses one try and starts
					// polling queryTradeInfo, with polling set so that a failed query ends the
					// flow instead of retrying.
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						if (remainingTries-- > 0) {
							polling = true;
							sendRequest(SdkClient.buildQueryTradeParams(tradeDetail.tradeNo), true);
							return;
						} else {
							{SessionCache.put("PAY_RESULT", "WAIT_BUYER_PAY");
							PageNavigator.navigateTo(activity, 4);
							LoadingUtil.dismissLoading();}
							return;
						}
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						scheduleRetry();
					} else if ("PAY_FAIL".equals(resultCode)) {
						{SessionCache.put("PAY_RESULT", "TRADE_PAY_FAIL");
						PageNavigator.navigateTo(activity, 4);
						LoadingUtil.dismissLoading();}
					} else if ("DEDUCT_FAIL".equals(resultCode)) {
						{SessionCache.put("PAY_RESULT", "DEDUCT_FAIL");
						PageNavigator.navigateTo(activity, 4);
						LoadingUtil.dismissLoading();}
					} else {
						// Any other result code is passed to BasePage's showResult, and PAY_RESULT
						// is not written.
						showResult(data);
						LoadingUtil.dismissLoading();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Assigning the parse failure to error sends it through the error branch below
					// instead of super.onResponse.
					error = e;
				}
			} else if ("getVerifyCode".equals(service)) {
				try {
					Object resultCode = data.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showMessage("短信发送成功");
						// The 60-second countdown restarts only after the server confirms the SMS
						// was sent.
						countDownTimer.start();
					} else {
						showMessage("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("queryTradeInfo".equals(service)) {
				final TradeDetailInfo queryResult = jsonParser().fromJson(data.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(queryResult.getResultCode())) {
					// These four statuses count as still pending and are polled again; any other
					// status is final and is stored as PAY_RESULT.
					if ("WAIT_BUYER_PAY".equals(queryResult.tradeStatus)
							|| "DEDUCT_APPLY".equals(queryResult.tradeStatus)
							|| "WAIT_DEDUCT_NOTIFY".equals(queryResult.tradeStatus)
							|| "TRADE_PAY".equals(queryResult.tradeStatus)) {
						scheduleRetry();
					} else {
						{SessionCache.put("PAY_RESULT", queryResult.tradeStatus);
						PageNavigator.navigateTo(activity, 4);
						LoadingUtil.dismissLoading();}
					}
				} else {
					// A query that did not execute successfully is also retried, using one try.
					scheduleRetry();
				}
			}
		}
		if (error != null) {
			// An SMS failure only shows a message. A failed pay request (polling false) is retried
			// through a trade query, while a failed query ends the flow as WAIT_BUYER_PAY.
			if ("getVerifyCode".equals(service)) {
				showMessage("短信发送失败");
			} else if (!polling) {
				scheduleRetry();
			} else {
				{SessionCache.put("PAY_RESULT", "WAIT_BUYER_PAY");
				PageNavigator.navigateTo(activity, 4);
				LoadingUtil.dismissLoading();}
			}
		} else {
			// Reached whenever there is no error object, including non-200 replies.
			super.onResponse(statusCode, service, data, error);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();

		confirmView = this.findViewById(R.style.shipping_adress_img);
		confirmView.setOnClickListener(this);


		int rColor = ResLoader.getColor(R.anim.push_advert_out);
		confirmView.setBackgroundDrawable(RoundRectDrawable.create(1,
				ResLoader.getDim(2131034134), rColor, rColor, null));

		sendCodeButton = (Button) this.findViewById(R.style.add_store_item_title_no_style);
		sendCodeButton.setBackgroundDrawable(RoundRectDrawable.create(
				1, ResLoader
						.getDim(2131034134), 0xffa8a8a8, 0xffa8a8a8,
				new int[] { 0xffa8a8a8, 0xffc3c3c3, 0xffa8a8a8 }));


		verifyCodeInput = (EditText) this.findViewById(R.style.fp_detail_item_title_style);
		verifyCodeInput.setBackgroundDrawable(RoundRectDrawable.create(
				1, ResLoader
						.getDim(2131034134), 0xffc7d0d6, 0xffffffff, null));

		// The countdown starts as soon as the page opens, so the send-code button stays disabled
		// for the first 60 seconds.
		countDownTimer = new VerifyCodeTimer(this,1000 * 60, 1000);
		countDownTimer.start();

		cardExpiryInput = (EditText) this.findViewById(R.style.shipping_adress_text);
		
		payPasswordInput = (EditText) this.findViewById(R.style.fp_detail_txt_style);
		
		cvnInput = (EditText) this.findViewById(R.style.shipping_adress_edit);
		
		// All three objects must already be in SessionCache; if the card BIN or bind info is
		// missing, the lines below throw a NullPointerException.
		cardBinInfo = (CardBinInfo) SessionCache.get("bankBinInfo");
		
		tradeDetail = (TradeDetailInfo) SessionCache.get("tradeDetailInfo");
		
		cardBindInfo = (CardBindInfo) SessionCache.get("cardBindInfo");

		// This view is hidden for debit cards, matching onClick, which skips the expiry and CVN2
		// checks for them.
		if ("DEBIT_CARD".equals(cardBinInfo.cardType)) {
			this.findViewById(R.style.dialog_area).setVisibility(View.GONE);
		}

		this.findViewById(R.style.add_store_item_title_no_style).setOnClickListener(this);
		this.findViewById(R.style.add_store_item_style).setOnClickListener(this);
		this.findViewById(R.style.add_store_edit_style).setOnClickListener(this);


		TextView dialogText = (TextView) this.findViewById(R.style.add_store_item_title_style);

		// Masks the middle of the number, so "13812345678" becomes "138****5678". A number shorter
		// than four characters throws.
		String mobileNo = cardBindInfo.mobileNo;
		String mobileNumber = mobileNo.substring(0, 3) + "****"
                + mobileNo.substring(mobileNo.length() - 4);
		dialogText.setText(String.format(ResLoader.getString(cn.sharesdk.R.string.google_plus_client_inavailable), mobileNumber));

		// Values stored in SessionCache override the field defaults; without them the page falls
		// back to 10 tries and 5000 ms.
		remainingTries = SessionCache.get("tryPayCount", 10);
		tryInterval = SessionCache.get("tryPayInterval", 5000);

		confirmView.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.style.shipping_adress_img) {
			// 确认支付
			try {
				// Confirming stops the SMS countdown and restores the send-code button's enabled
				// state and label at once.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText("　获取验证码　");
				}

				// Looked up again with findViewById; this is the same view held in
				// verifyCodeInput.
				String verifyCode = ((EditText) this.findViewById(R.style.fp_detail_item_title_style)).getText().toString();

				if (verifyCode.trim().length() == 0) {
					showMessage("请输入验证码");
					return;
				}

				String payPasswordStr = payPasswordInput.getText().toString()
                        .trim();
				// Length is counted after trimming, so six spaces fail; no upper bound is checked.
				if (payPasswordStr.length() < 6) {
					showMessage("请输入至少６位支付密码");
					return;
				}

                // 有效期由月年调整为年月
				String expiry = cardExpiryInput.getText().toString();
				// Swaps MMYY to YYMM, so "0526" becomes "2605". A one-character entry throws here
				// and is caught below, so no request is sent.
				if (expiry != null && expiry.length() > 0) {
					String yearValue = expiry.substring(2);
					String monthValue = expiry.substring(0, 2);
					expiry = "" + yearValue + monthValue;
				}

                // 设置CVN
				String cvn = cvnInput.getText().toString();
				// For debit cards the expiry and CVN2 are sent without checks and may be empty.
				if (!"DEBIT_CARD".equals(cardBinInfo.cardType)) {
					if (expiry.length() != 4) {
						showMessage("请填写4位有效期");
						return;
					}

					if (cvn.length() != 3 && cvn.length() != 4) {
						showMessage("请填写3位或者4位CVN2");
						return;
					}
				}

				// Reset before each pay attempt so that a network error on this request is retried
				// instead of ending the flow.
				polling = false;
				sendRequest(SdkClient.buildMobileBindPayParams(payPasswordStr,
						tradeDetail.tradeNo, cardBinInfo.cardNo, expiry, cvn,
						verifyCode), true);
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else if (v.getId() == R.style.add_store_item_title_no_style) {
			// Requests an SMS code for the bound mobile number; the reply is handled in
			// onResponse's getVerifyCode branch, which restarts the countdown on success.
			try {
				sendRequest(SdkClient.buildVerifyCodeParams(cardBindInfo.mobileNo,
						tradeDetail.tradeNo));
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else if (v.getId() == R.style.add_store_item_style) {

			goBack();

		} else if (v.getId() == R.style.add_store_edit_style) {

            PageNavigator.navigateTo(activity, 2);

		}
	}
}
