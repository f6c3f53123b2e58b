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
        if (dest.length() > 6){
            ToastUtil.showToast("您输入的字数过长");
            return "";
        }
        owner.sizeIndicator.setText((dest.length() + 1) + "/7");
        return source;
    }
}
