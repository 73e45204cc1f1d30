/*
 * Countdown that keeps the page's send-code button disabled and labelled with the seconds left,
 * then re-enables it and restores its label when time runs out.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.os.CountDownTimer;

/**
 * 
 * 验证码计时器
 * 
 */
final class VerifyCodeTimer extends CountDownTimer {
    private CardVerifyPage page;

    public VerifyCodeTimer(CardVerifyPage page, long millisInFuture, long countDownInterval) {
        // Span and tick are fixed here at 60 000 ms and 1 000 ms.
        super(1000 * 60, 1000);
        this.page = page;
    }

    @Override
    public final void onFinish() {
        page.sendCodeButton.setEnabled(true);
        page.sendCodeButton.setText("　获取验证码　");
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        page.sendCodeButton.setEnabled(false);
        // Uses integer division, so 59 400 ms left is shown as 59.
        page.sendCodeButton.setText("获取验证码(" + (millisUntilFinished / 1000) + ")");
    }
}
