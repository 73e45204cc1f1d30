package com.dorrafen.micropay.sdk.bankbind;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Type token for the list of card bin entries parsed in {@link CardNumberInputPage}.
 */
final class BankBinTypeTokenForInput extends com.google.gson.reflect.TypeToken<List<CardBinInfo>> {

	/**
	 * Empty constructor.
	 *
	 * @param obj
	 * 		Outer page; not used.
	 */
	BankBinTypeTokenForInput(CardNumberInputPage obj) {}
}
