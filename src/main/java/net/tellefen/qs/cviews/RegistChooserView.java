/*
 * Lays out a JSON array of option objects as vertically stacked rows of three equal-width text
 * cells. Each cell keeps its JSONObject as the view tag. onClick hands that tag back to the
 * JsonResultListener set by setChooser.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tellefen.qs.callback.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the "name" of each {id,name} option, three to a row; a tap reports that option.
 */
public class RegistChooserView extends LinearLayout implements View.OnClickListener {

    private JsonResultListener chooser;

    public RegistChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChooser(JsonResultListener chooser) {
        this.chooser = chooser;
    }

    public void setDataWithJSONArray(JSONArray array) {
        // Rebuilding from scratch drops the cells of any earlier array.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject option = array.optJSONObject(i);
            // A new row opens at indexes 0, 3, 6 and so on. Seven options give rows of 3, 3 and 1,
            // and the lone last cell, with weight 1, stretches across its whole row.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView tv = new TextView(getContext());
            // optString gives an empty string when "name" is missing.
            tv.setText(option.optString("name"));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 24, 8, 24);
            tv.setTag(option);
            tv.setOnClickListener(this);
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before setChooser has been called are ignored.
        if (chooser != null) chooser.onResult((JSONObject) v.getTag());
    }
}
