/*
 * Runnable posted by CardVerifyPage.scheduleRetry that re-queries the trade after the retry delay,
 * setting polling first so a failed query ends the flow rather than being retried.
 */
package com.dorrafen.micropay.sdk.bankbind;

import com.dorrafen.micropay.util.SdkClient;

final class PayRetryTask implements Runnable {
    private CardVerifyPage page;

    PayRetryTask(CardVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.polling = true;
        page.sendRequest(SdkClient.buildQueryTradeParams(page.tradeDetail.tradeNo), true);
    }
}
