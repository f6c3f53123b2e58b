/*
 * Clickable span for the VIP tip text: a click sends a non-VIP user to the VIP purchase page and
 * logs the visit, and the text is drawn in the tip colour without an underline.
 */
package net.tellefen.qs.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.tcdsy.R;

class VipTipClickableSpan extends ClickableSpan {
    final PersonInfoActivity activity;

    VipTipClickableSpan(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        // A click from a user who is already VIP does nothing.
        if(!DateApplication.getCurrentUser().isVip()) {
            CMethod.leaveToBuyWebActivity(activity, PayUrls.getVipBuyUrl());
            LogReporter.logBrowse(activity, "", "15");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the colour and underline set here override the default link style.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.me_tips_bg));
        ds.setUnderlineText(false);
    }
}
