/*
 * Caps the nickname field at 7 characters and keeps the owner dialog's "n/7" counter in step with
 * each accepted edit.
 */
package net.tellefen.qs.cviews;

import android.text.InputFilter;
import android.text.Spanned;

import net.tellefen.qs.utils.ToastUtil;

class LengthLimitFilter implements InputFilter {
    final NickNameDialog owner;

    LengthLimitFilter(NickNameDialog ndg) {
        owner = ndg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The length after the edit is the current length, minus the replaced span, plus the
        // inserted text. For example, 6 characters plus one typed gives 7, which is allowed.
        int newLength = dest.length() - (dend - dstart) + (end - start);
        if (newLength > 7){
            ToastUtil.showToast("您输入的字数过长");
            // Returning the replaced span leaves the existing text unchanged, so an over-long edit
            // is dropped whole and the counter is not updated.
            return dest.subSequence(dstart, dend);
        }
        owner.sizeIndicator.setText(newLength + "/7");
        return source;
    }
}
