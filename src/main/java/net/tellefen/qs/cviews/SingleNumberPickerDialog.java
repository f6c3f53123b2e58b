/*
 * Puts a PickerView with up and down buttons into a dialog. The constructor loads the list and
 * preselects the current value if it is present. The up and down buttons move the picker one
 * entry; OK reports the shown entry to the SingleStringListener and then closes the dialog.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.tcdsy.R;

/**
 * Picks one entry of a list; OK passes it to the listener.
 */
public class SingleNumberPickerDialog extends Dialog implements View.OnClickListener {

    private PickerView picker;
    private SingleStringListener listener;

    public SingleNumberPickerDialog(Context context, List<String> data, String title, SingleStringListener listener) {
        // The short form passes null for current and unit. A null current matches no entry unless
        // the list contains null, so the picker stays on the middle entry.
        this(context, data, null, title, null, listener);
    }

    public SingleNumberPickerDialog(Context context, List<String> data, String current, String title, String unit, SingleStringListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.occupation_picker_dialog_layout);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_unit)).setText(unit);
        picker = (PickerView) findViewById(R.id.number_picker_1);
        picker.setData(data);
        // setData has already placed the picker on the middle entry, so a current value that is
        // not in the list keeps that middle entry.
        setSelectedValue(current);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.num_up_1).setOnClickListener(this);
        findViewById(R.id.num_down_1).setOnClickListener(this);
    }

    /**
     * Can also be called after construction to move the picker; unknown values are ignored.
     */
    public void setSelectedValue(String value) {
        picker.setSelected(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_up_1:
                picker.scrollUp();
                break;
            case R.id.num_down_1:
                picker.scrollDown();
                break;
            case R.id.btn_ok:
                // The result is read before dismiss; an empty list reports an empty string.
                listener.choiced(picker.getResult());
                dismiss();
                break;
        }
    }
}
