/*
 * Clickable text span in AboutMyLableActivity that opens NewRegistMHomeActivity when tapped and
 * draws in the me_tips_bg color without an underline.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.tellefen.tcdsy.R;

class RegistHomeClickableSpan extends ClickableSpan {
    final AboutMyLableActivity activity;

    RegistHomeClickableSpan(final AboutMyLableActivity aboutMyLableActivity) {
        this.activity = aboutMyLableActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, NewRegistMHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first because it applies the default link color and underline, which the next
        // two lines then override.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.me_tips_bg));
        ds.setUnderlineText(false);
    }
}
