/*
 * Lets the user pay with the card stored in SessionCache under "bindBank", for the trade stored
 * under "tradeDetailInfo". initViews reads both objects and shows the bank, card type, last four
 * digits, seller, amounts and rate. Pressing shipping_adress_img caches the card info and sends
 * querySupportBank. If the bank is supported, onRequestResult caches the first bin entry and sends
 * getVerifyCode, and that reply leads to navigateTo with 6. An unsupported bank shows a toast and
 * navigates with 1. initViews must run before the click or reply handlers, since both read
 * bindInfo and tradeDetail.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.RoundRectDrawable;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardPage extends BasePage {
	private View payButton;
	private TextView maskedCardText;
	/**
	 * Trade being paid, read in initViews; its tradeNo goes into the verify-code request.
	 */
	private TradeDetailInfo tradeDetail;
	
	/**
	 * Card read from "bindBank"; its account number, bank name, card type and mobile number feed
	 * every later step on this page.
	 */
	private CardBindInfo bindInfo;

	public BindCardPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getLayout() {
		return ResLoader.getLayout(R.layout.add_store_layout);
	}

	@Override
	public final void onActivityResult(int requestCode, Intent data) {
		// Only a reply to request code 1 with a non-negative "selectedIdx" refreshes the labels.
		// The index itself is never read: the labels are rebuilt from bindInfo as it currently
		// stands.
		if (requestCode == 1 && data.hasExtra("selectedIdx")
				&& data.getIntExtra("selectedIdx", -1) >= 0) {

			((TextView) this.findViewById(R.style.main_sub_footer_style)).setText(bindInfo.bankName);
			((TextView) this.findViewById(R.style.roomRatingBarSmall)).setText(SDKApplication
					.getCardTypeName(bindInfo.cardType));
			// Keeps only the last four characters, e.g. "6222021234567890" is shown as "**7890".
			String maskedCard = "**"
					+ bindInfo.bankAccountNo.substring(
							bindInfo.bankAccountNo.length() - 4);
			((TextView) this.findViewById(R.style.roomRatingBarBig)).setText(maskedCard);
		}
	}

	@Override
	public final void onRequestResult(int statusCode, String interfaceName,
			JSONObject response, Throwable throwable) {
		// A non-200 status or a transport error skips both branches and goes straight to the base
		// handler.
		if (statusCode == 200 && throwable == null) {
			if ("querySupportBank".equals(interfaceName)) {
				try {
					// The list is parsed before resultCode is checked, so a reply without a
					// "banks" array throws here and the error is passed on as throwable.
					List<CardBinInfo> bankBin = jsonParser().fromJson(
							response.getJSONArray("banks").toString(),
							new BankBinTypeTokenForBind(this).getType());
					if ("SUCCESS".equals(response.getString("resultCode"))) {
						// A SUCCESS reply with a null or empty list counts as unsupported, the
						// same as a reply that is not SUCCESS.
						if (bankBin == null || bankBin.size() <= 0) {// 该银行 不支持
							showToast("你选择的银行卡暂时不受支持,请换一张再试");
							PageNavigator.navigateTo(activity, 1);
						} else {
							// The first entry is given the card's account number, so later readers
							// of "bankBinInfo", such as CardDetailPage, can show its last four
							// digits.
							bankBin.get(0).cardNo = bindInfo.bankAccountNo;
							SessionCache.put("bankBinInfo", bankBin.get(0));
							// The code goes to the mobile number stored with the card, not to a
							// number typed on this page.
							sendRequest(SdkClient.buildVerifyCodeParams(
									bindInfo.mobileNo,
									tradeDetail.tradeNo));
						}
					} else {// 该银行 不支持
						showToast("你选择的银行卡暂时不受支持,请换一张再试");
						PageNavigator.navigateTo(activity, 1);
					}

				} catch (Exception e) {
					// The caught error replaces the null throwable, so super.onRequestResult sees
					// the failure.
					throwable = e;
					e.printStackTrace();
				}
			} else if ("getVerifyCode".equals(interfaceName)) {// 发送短信验证码
				try {
					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showToast("短信发送成功");
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					throwable = e;
					e.printStackTrace();
				}
				// Navigates with 6 whether the SMS send succeeded or failed, but not when the reply
				// could not be read.
				if (throwable == null) {
					PageNavigator.navigateTo(activity, 6);
				}
			}
		}
		// Runs on every path, including after the caught errors above.
		super.onRequestResult(statusCode, interfaceName, response, throwable);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		payButton = this.findViewById(R.style.shipping_adress_img);
		payButton.setOnClickListener(this);
		int bcolor = ResLoader.getColor(R.anim.push_advert_out);
		payButton.setBackgroundDrawable(RoundRectDrawable.create(
				1, ResLoader.getDim(2131034134),
				bcolor, bcolor, null));
		// Both objects must already be in SessionCache; the lines below dereference them without
		// checks.
		bindInfo = (CardBindInfo) SessionCache.get("bindBank");
		tradeDetail = (TradeDetailInfo) SessionCache.get("tradeDetailInfo");
		this.findViewById(R.style.add_store_item_style).setOnClickListener(this);
		this.findViewById(R.id.textmsg).setOnClickListener(this);
		maskedCardText = (TextView) this.findViewById(R.style.roomRatingBarBig);
		String maskedCard = "**"
				+ bindInfo.bankAccountNo.substring(
						bindInfo.bankAccountNo.length() - 4);
		maskedCardText.setText(maskedCard);
		((TextView) this.findViewById(R.style.main_sub_footer_style)).setText(bindInfo.bankName);
		((TextView) this.findViewById(R.style.roomRatingBarSmall)).setText(SDKApplication
				.getCardTypeName(bindInfo.cardType));
		((TextView) this.findViewById(R.style.update_resume_layout)).setText(tradeDetail.sellerRealName);

		((TextView) this.findViewById(R.style.loading_dialog)).setText("￥"
				+ tradeDetail.tradeAmount);

		((TextView) this.findViewById(R.style.update_resume_layout_child_xin))
				.setText(SDKApplication.getCurrencySymbol(tradeDetail.swapCurrency)
						+ tradeDetail.swapAmount);
		// The rate row is shown only when the rate is not exactly 1.0: 6.8 shows it, 1.0 hides it.
		if (tradeDetail.rate != 1.0) {
			this.findViewById(R.style.update_resume_layout_child_title).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.style.update_resume_layout_child_context_many))
					.setText(tradeDetail.rate + "");
		} else {
			this.findViewById(R.style.update_resume_layout_child_title).setVisibility(View.GONE);
		}
		((TextView) this.findViewById(R.style.update_resume_layout_child))
				.setText((String) SessionCache.get("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View v) {
		// Caches the card info under "cardBindInfo" before the query is sent, so it is in place
		// for whichever page follows.
		if (v.getId() == R.style.shipping_adress_img) {
			SessionCache.put("cardBindInfo", bindInfo);
			sendRequest(SdkClient.buildQuerySupportBankParams(bindInfo.bankAccountNo));
		} else if (v.getId() == R.style.add_store_item_style) {
			closePage();
		} else if (v.getId() == R.id.textmsg) {
			// Navigates with 1, the same target used when the bank is not supported.
			PageNavigator.navigateTo(activity, 1);
		}
	}
}
