/*
 * Shows the password entry area of PayVerifyPage while its checkbox is checked, and hides it,
 * taking no space, when unchecked. PayVerifyPage validates the two password fields only while the
 * box is checked.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.View;
import android.widget.CompoundButton;

import com.welsatix.weivillage.R;

final class PasswordToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private PayVerifyPage page;

    PasswordToggleListener(PayVerifyPage payVerifyPage) {
        page = payVerifyPage;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        page.findViewById(R.id.old_user_layout).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
