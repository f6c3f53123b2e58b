/*
 * A link span whose click hands its URL to a PromoteChoiceListener instead of the default URLSpan
 * handling.
 */
package net.tellefen.qs.cviews;

import android.text.style.URLSpan;
import android.view.View;

import net.tellefen.qs.listener.PromoteChoiceListener;

public class PromoteLinkSpan extends URLSpan{

    private PromoteChoiceListener listener;
    public PromoteLinkSpan(String url , PromoteChoiceListener listener) {
        super(url);
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onCheckedLink(getURL());
    }
}
