/*
 * After each edit, copies the trimmed phone text into FindPWActivity's mobile field, stores
 * whether FindPWActivity.isPhoneNumber accepts it in phoneValid, and toggles the phone error icon
 * from that flag.
 */
package net.tellefen.qs.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the entered phone number and whether it is valid; the error icon shows while it is not.
 */
class PhoneTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    PhoneTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        activity.mobile = text;
        activity.phoneValid = FindPWActivity.isPhoneNumber(text);
        // An empty field counts as not yet entered, so the icon stays hidden even though
        // phoneValid may be false.
        activity.phoneErrorIcon.setVisibility(activity.phoneValid || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
