/*
 * Runs one delayed trade query for PayVerifyPage. It marks the page as polling and sends the query
 * for its trade number, and the result returns to the page's onRequestResult.
 */
package com.dorrafen.micropay.sdk.bankbind;

import com.dorrafen.micropay.util.SdkClient;

final class TradeQueryTask implements Runnable{

    private PayVerifyPage page;

    TradeQueryTask(PayVerifyPage payVerifyPage) {
        page = payVerifyPage;
    }

    @Override
    public final void run() {
        page.polling = true;
        page.sendRequest(SdkClient.buildQueryTradeParams(page.tradeDetail.tradeNo), true);
    }

}
