/*
 * Recomputes, after each edit, whether the trimmed password is acceptable, storing the answer in
 * FindPWActivity's passwordLocked flag and showing or hiding its error icon from it.
 */
package net.tellefen.qs.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Marks the new password valid (6 to 12 letters or digits); the error icon shows while it is not.
 */
class PasswordTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    PasswordTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // The length test runs first, so isPasswordValid is called only for 6 to 12 characters; a
        // 5-character entry leaves the flag false without calling it.
        activity.passwordLocked = text.length() >= 6 && text.length() <= 12 && activity.isPasswordValid(text);
        // An empty field hides the icon even though the flag is then false.
        activity.passwordErrorIcon.setVisibility(activity.passwordLocked || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
