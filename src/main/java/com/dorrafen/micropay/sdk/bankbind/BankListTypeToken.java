/*
 * Subclassing TypeToken captures List<CardBinInfo>, so Gson can parse the bank array into typed
 * CardBinInfo items.
 */
package com.dorrafen.micropay.sdk.bankbind;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

final class BankListTypeToken extends com.google.gson.reflect.TypeToken<List<CardBinInfo>> {

    BankListTypeToken(BankListPage bankListPage) {
    }

}
