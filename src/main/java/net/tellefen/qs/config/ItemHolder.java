/*
 * Bundles a root view with its icon, title and subtitle views as public fields.
 */
package net.tellefen.qs.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
}
