/*
 * A TextView that shows one entry of its own copy of a string list, moved one step at a time by
 * scrollUp and scrollDown. setData resets the position to the middle, and setSelected jumps to a
 * matching entry. Only the step moves notify the OnSelectListener.
 */
package net.tellefen.qs.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected entry of a list; scrollUp/scrollDown step through it.
 */
public class PickerView extends TextView {

    public interface OnSelectListener {
        void onPickerChanged(View view, String selected);
    }

    private List<String> data = new ArrayList<String>();
    private int index;
    private OnSelectListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(List<String> list) {
        data = new ArrayList<String>(list);
        // Starts in the middle: 5 entries give index 2, 4 entries also give 2, and an empty list
        // gives 0.
        index = data.size() / 2;
        show();
    }

    public String getResult() {
        // An empty list yields an empty string rather than indexing out of range.
        return data.isEmpty() ? "" : data.get(index);
    }

    public void setSelected(String value) {
        int i = data.indexOf(value);
        // A value not in the list leaves the selection unchanged; with duplicates, the first
        // occurrence is chosen.
        if (i >= 0) {
            index = i;
            show();
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;
    }

    public void scrollUp() {
        move(-1);
    }

    public void scrollDown() {
        move(1);
    }

    private void move(int step) {
        int i = index + step;
        // Steps past either end are ignored and fire no callback; at index 0, scrollUp does
        // nothing.
        if (i < 0 || i >= data.size()) return;
        index = i;
        show();
        if (listener != null) listener.onPickerChanged(this, getResult());
    }

    private void show() {
        setText(getResult());
    }
}
