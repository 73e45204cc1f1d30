/*
 * Counts down sixty seconds in one-second ticks. During the count the page's code button stays
 * disabled and shows the seconds left; at the end it is re-enabled with its plain label.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {

    private PayVerifyPage page;

    public CodeCountDownTimer(PayVerifyPage page, long millisInFuture, long countDownInterval) {
        super(60 * 1000, 1000);
        this.page = page;
    }

    @Override
    public final void onFinish() {
        page.codeButton.setEnabled(true);
        page.codeButton.setText("　获取验证码　");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        page.codeButton.setEnabled(false);
        // Integer division truncates, so 59,800 ms left shows 59.
        page.codeButton.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
    }
}
