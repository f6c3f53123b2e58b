/*
 * Watches the SMS code field of FindPWActivity, writes back whether the trimmed input passes
 * isCodeValid, and sets the error icon to match.
 */
package net.tellefen.qs.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Marks the SMS code valid (4 to 6 digits); the error icon shows while it is not.
 */
class CodeTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    CodeTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        activity.codeVerified = activity.isCodeValid(text);
        // An empty field hides the icon even though it is not valid, so the error shows only once
        // typing has started.
        activity.codeErrorIcon.setVisibility(activity.codeVerified || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
