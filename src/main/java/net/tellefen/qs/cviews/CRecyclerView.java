/*
 * RecyclerView subclass that adds only the constructor used when inflating from XML.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the recommended-users footer (layout recyler_view).
 */
public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
