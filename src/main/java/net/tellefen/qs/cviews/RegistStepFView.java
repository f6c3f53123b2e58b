/*
 * A TextView that shows the step passed to setStepIndex over a fixed total of six; for example, 3
 * shows "3/6", and the index is not range-checked.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Step indicator of the female registration pages (steps 1..6).
 */
public class RegistStepFView extends TextView {

    public RegistStepFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepIndex(int index) {
        setText(index + "/6");
    }
}
