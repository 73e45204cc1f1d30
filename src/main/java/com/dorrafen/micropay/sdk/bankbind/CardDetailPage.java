/*
 * Collects the cardholder's details for the card cached under "bankBinInfo", then requests an SMS
 * code. initViews shows the bank, card type, last four digits, trade amounts and the card's single
 * and daily limits. For debit cards it hides the validity and CVN rows. Pressing
 * shipping_adress_img stores every field in SessionCache, validates the fields, and sends a
 * verify-code request to the typed mobile number. A successful reply navigates with 3. The fields
 * are cached before validation, so they stay in SessionCache even when a check fails.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.RoundRectDrawable;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link BasePage Page} for inputting detail card info.
 * <p>Handles the response of the verify code request in {@link #onRequestResult(int, String, JSONObject, Throwable)}.
 */
public class CardDetailPage extends BasePage {
	private View nextButton;

	private TradeDetailInfo tradeDetail;
	/**
	 * Card bin entry cached by the page that queried the supported banks; its cardType decides
	 * which fields are required.
	 */
	private CardBinInfo bankBin;

	/**
	 * Constructor.
	 *
	 * @param activity
	 * 		A {@link BaseActivity activity} to show.
	 */
	public CardDetailPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getLayout() {
		return ResLoader.getLayout(R.layout.area_city_item_parent_view);
	}

	@Override
	public final void onRequestResult(int statusCode, String interfaceName, JSONObject response, Throwable
			throwable) {
		// This page sends only the verify-code request, so interfaceName is not checked.
		if (statusCode == 200 && throwable == null) {
			try {
				// 发送短信验证码
				if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
					showToast("短信发送成功");
					// Navigation happens only on EXECUTE_SUCCESS; any other resultCode shows a
					// failure toast and keeps the user on this page.
					PageNavigator.navigateTo(activity, 3);
				}
				else
					showToast("短信发送失败");
			} catch (JSONException e) {
				// The caught error replaces the null throwable, so the base handler receives the
				// failure.
				throwable = e;
				e.printStackTrace();
			}
		}
		super.onRequestResult(statusCode, interfaceName, response, throwable);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		nextButton = findViewById(R.style.shipping_adress_img);
		int bcolor = ResLoader.getColor(R.anim.push_advert_out);
		nextButton.setBackgroundDrawable(RoundRectDrawable.create(1,
				ResLoader.getDim(2131034134), bcolor, bcolor, null));

		nextButton.setOnClickListener(this);

		bankBin = (CardBinInfo) SessionCache.get("bankBinInfo");
		tradeDetail = (TradeDetailInfo) SessionCache.get("tradeDetailInfo");
		// Debit cards skip expiry and CVN: the rows are hidden here, and onClick skips their
		// checks for the same card type.
		if ("DEBIT_CARD".equals(bankBin.cardType)) {// 储蓄卡不需要这些
			this.findViewById(R.id.step2_validity_ll).setVisibility(View.GONE);
			this.findViewById(R.id.cvn_ll).setVisibility(View.GONE);
		}
		this.findViewById(R.style.add_store_item_style).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.style.update_resume_layout);
		textView.setText(tradeDetail.sellerRealName);
		this.findViewById(R.id.xieyi_relativelayout).setOnClickListener(this);
		textView = (TextView) findViewById(R.style.roomRatingBarBig);
		textView.setText("**" + bankBin.cardNo.substring(bankBin.cardNo.length() - 4));
		textView = (TextView) findViewById(R.style.roomRatingBarSmall);
		textView.setText(SDKApplication.getCardTypeName(bankBin.cardType));

		textView = (TextView) findViewById(R.style.main_sub_footer_style);
		textView.setText(bankBin.bankName);

		((TextView) this.findViewById(R.style.loading_dialog)).setText("￥"
				+ tradeDetail.tradeAmount);
		((TextView) this.findViewById(R.style.update_resume_layout_child_xin))
				.setText(SDKApplication.getCurrencySymbol(tradeDetail.swapCurrency)
						+ tradeDetail.swapAmount);
		if (tradeDetail.rate != 1.0) {
			this.findViewById(R.style.update_resume_layout_child_title).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.style.update_resume_layout_child_context_many))
					.setText(tradeDetail.rate + "");
		} else {
			this.findViewById(R.style.update_resume_layout_child_title).setVisibility(View.GONE);
		}
		textView = (TextView) this.findViewById(R.id.yiji_step2_error);
		// The template receives the single-transaction limit first and the daily limit second, so
		// its two placeholders must expect that order.
		textView.setText(String.format(ResLoader
				.getString(cn.sharesdk.R.string.pinterest_client_inavailable), bankBin.singleMaxAmount,
				bankBin.dailyMaxAmount));
		textView = (TextView) findViewById(R.style.update_resume_layout_child);
		textView.setText((String) SessionCache.get("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.style.shipping_adress_img) {
			EditText inputName = (EditText) findViewById(R.id.step2_name_ll_right);
			// Trimmed before caching and checking, so "  Li Lei " is stored as "Li Lei".
			String userName = inputName.getText().toString().trim();
			SessionCache.put("bankAccountName", userName);

			EditText phone = (EditText) findViewById(R.id.step2_phone_ll_right);
			String mobile = phone.getText().toString().trim();
			SessionCache.put("mobile", mobile);

			EditText userID = (EditText) findViewById(R.id.step2_name_content_ll_right);
			String certNo = userID.getText().toString().trim();
			SessionCache.put("certNo", certNo);

			EditText cardValidity = (EditText) findViewById(R.style.shipping_adress_text);
			String cardValidityStr = cardValidity.getText().toString().trim();
			SessionCache.put("validTime", cardValidityStr);

			EditText cvvET = (EditText) findViewById(R.id.cvn_ll_cvn_right);
			String cvvStr = cvvET.getText().toString().trim();
			SessionCache.put("cvv", cvvStr);

			// Name, mobile and ID number are required for every card type; an empty one stops here
			// with a toast.
			if (userName.length() == 0 || mobile.length() == 0 || certNo.length() == 0) {
				showToast("请将信息填写完整");
				return;
			} else {// 校验手机格式
				// Only the length is checked, so any 11 characters pass, digits or not.
				if (mobile.length() != 11) {
					showToast("手机号错误");
					return;
				}

				// For any card type other than DEBIT_CARD, expiry must be exactly 4 characters
				// (e.g. "1226") and the CVN must be 3 or 4.
				if (!"DEBIT_CARD".equals(bankBin.cardType)) {// 信用卡
					if (cardValidityStr.length() != 4) {// 有效期限需要四位数
						showToast("请填写4位数有效期");
						return;
					}
					if ((cvvStr.length() != 3) && (cvvStr.length() != 4)) {
						showToast("请填写3位或4位CVN2");
						return;
					}
				}
				// Uses the mobile number just typed, whereas BindCardPage sends the one stored
				// with the card.
				sendRequest(SdkClient.buildVerifyCodeParams(mobile, tradeDetail.tradeNo));
			}
		} else if (v.getId() == R.style.add_store_item_style) {
			closePage();
		} else if (v.getId() == R.id.xieyi_relativelayout) {
			// The agreement row navigates with 9.
			PageNavigator.navigateTo(activity, 9);
		}
	}
}
