/*
 * Ties the enabled state of PhoneAuthActivity's submit button to whether the code field holds any
 * non-blank text.
 */
package net.tellefen.qs.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button once a code is entered.
 */
class SecurityIdWatcher implements TextWatcher {
    final PhoneAuthActivity activity;

    SecurityIdWatcher(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Trimming first means a field holding only spaces keeps the button disabled; clearing the
        // field disables it again.
        activity.submitButton.setEnabled(text.length() > 0);
    }
}
