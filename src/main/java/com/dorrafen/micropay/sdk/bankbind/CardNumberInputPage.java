/*
 * Takes a card number, removes its spaces and asks the server whether the card's bank is
 * supported. A supported reply caches the first bin entry, given the queried number, under
 * "bankBinInfo", and navigates with 2. Unsupported replies leave the user on this page with a
 * hint: a missing "banks" array, a non-SUCCESS code, or a null or empty list. initViews fills in
 * the trade summary from "tradeDetailInfo" and attaches CardNoFormatWatcher to the number field.
 * queriedCardNo carries the number from onClick to the asynchronous reply.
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
import com.dorrafen.micropay.util.CardNoFormatWatcher;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.json.JSONObject;

/**
 * A {@link BasePage page} for inputting the card number.
 * The number is checked against the supported banks in {@link #onClick(View)}.
 *
 */
public class CardNumberInputPage extends BasePage {
	private View nextButton;
	private TextView bankHintText;
	private TradeDetailInfo tradeDetail;
	/**
	 * Number last sent with querySupportBank; set in onClick before sending and read when the
	 * reply arrives.
	 */
	private String queriedCardNo;

	public CardNumberInputPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object getLayout() {
		return ResLoader.getLayout(R.layout.area_city_item_child_view);
	}

	@Override
	public final void onRequestResult(int statusCode, String interfaceName,
			JSONObject response, Throwable throwable) {
		if (statusCode == 200 && throwable == null) {
			if ("querySupportBank".equals(interfaceName)) {
				// Checking for "banks" first keeps getJSONArray from throwing on a reply without
				// it; that case shows the hint instead.
				if (response.has("banks")) {
					try {
						List<CardBinInfo> bankBin = jsonParser().fromJson(
								response.getJSONArray("banks").toString(),
								new BankBinTypeTokenForInput(this).getType());
						// A non-SUCCESS code and a null list both fall to the same hint as an
						// empty list.
						if ("SUCCESS"
								.equals(response.getString("resultCode"))
								&& bankBin != null) {
							if (bankBin.size() <= 0) {// 该银行 不支持
								bankHintText.setText("暂不支持银行");
							} else {
								// The number that was sent with the query is what gets cached,
								// not any later edits to the field.
								// Spaces were stripped in onClick, e.g. "6222 0212 3456" is sent as "622202123456".
								bankBin.get(0).cardNo = queriedCardNo;
								SessionCache.put("bankBinInfo", bankBin.get(0));
								PageNavigator.navigateTo(activity, 2);
							}
						} else {// 该银行 不支持
							bankHintText.setText("暂不支持银行");
						}
					} catch (Exception e) {
						// Parse and JSON errors replace the null throwable, so the base handler
						// receives the failure.
						throwable = e;
						e.printStackTrace();
					}
				} else {
					bankHintText.setText("暂不支持银行");
				}
			}
		}
		super.onRequestResult(statusCode, interfaceName, response, throwable);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		nextButton = findViewById(R.style.shipping_adress_img);
		int bcolor = ResLoader.getColor(R.anim.push_advert_out);
		nextButton.setBackgroundDrawable(RoundRectDrawable.create(
				1, ResLoader.getDim(2131034134),
				bcolor, bcolor, null));
		nextButton.setOnClickListener(this);
		this.findViewById(R.style.add_store_item_style).setOnClickListener(
				this);
		this.findViewById(R.id.t_query).setOnClickListener(
				this);
		this.bankHintText = (TextView) this
				.findViewById(R.id.text_title);
		tradeDetail = (TradeDetailInfo) SessionCache.get("tradeDetailInfo");
		EditText cardTextView = (EditText) findViewById(R.style.roomRatingBarBig);
		// onClick removes all spaces from the field text, so spacing in the field never reaches
		// the request.
		cardTextView.addTextChangedListener(new CardNoFormatWatcher(cardTextView));
		((TextView) this.findViewById(R.style.update_resume_layout)).setText(tradeDetail.sellerRealName);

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
		((TextView) this.findViewById(R.style.update_resume_layout_child))
				.setText((String) SessionCache.get("kYjParamOutOrderID"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.style.shipping_adress_img) {
			EditText cardTextView = (EditText) findViewById(R.style.roomRatingBarBig);
			String inputCardNo = cardTextView.getText().toString()
					.replace(" ", "");
			// Input that is empty after spaces are removed, e.g. "   ", gets a toast and sends
			// nothing.
			if (inputCardNo.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
			} else {
				try {
					// Stored before the request is sent, so it is in place when the reply is
					// handled.
					queriedCardNo = inputCardNo;
					sendRequest(SdkClient
							.buildQuerySupportBankParams(inputCardNo));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.style.add_store_item_style) {
			closePage();
		} else if (v.getId() == R.id.t_query) {
			// Navigates with 8 and passes true as the extra argument, unlike the other navigations
			// in this package.
			PageNavigator.navigateTo(activity, 8, true);
		}
	}
}
