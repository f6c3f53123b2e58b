/*
 * The constructor only stores its arguments and styles the window; onCreate does the rest, setting
 * title and unit, wiring the OK and scroll buttons, parsing options into the picker's list of
 * names and a name-to-id map, and applying the preset. onClick depends on that order, because
 * picker and optionIds are null until onCreate has run. OK reads the picker's current name and
 * looks up its id before calling KvsListener.choiced and dismissing.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellefen.qs.listener.KvsListener;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the "name" of each option in a PickerView and, on OK, reports the matching "id" together
 * with that name to the listener.
 */
public class JsonOptionDialog extends Dialog implements View.OnClickListener {

    private KvsListener listener;
    /**
     * Filled only in onCreate; maps each option name to its id.
     */
    private Map<String, String> optionIds;
    private PickerView picker;
    private JSONArray options;
    private String title;
    private String unit;
    /**
     * Name to select at first; set only through the six-argument constructor and applied after the
     * options are loaded.
     */
    private String preset;


    /**
     * Each entry in options must be a JSON object with string fields "name" and "id". Title and
     * unit are only applied in onCreate.
     */
    public JsonOptionDialog(Context context, JSONArray options, String title, String unit, KvsListener listener) {
        super(context);
        this.listener = listener;
        this.options = options;
        this.title = title;
        this.unit = unit;

        // The content view is set in the constructor, so the findViewById calls in onCreate find
        // the layout's widgets.
        setContentView(R.layout.occupation_picker_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centers the dialog and makes the window background transparent, so only the layout's own
        // background shows.
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        // Touching outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Without a unit, tv_unit keeps whatever text the layout gives it.
     */
    public JsonOptionDialog(Context context, JSONArray options, String title, KvsListener listener) {
        this(context, options, title, null, listener);
    }

    public JsonOptionDialog(Context context, JSONArray options, String title, String unit, String preset, KvsListener listener) {
        this(context, options, title, unit, listener);
        // preset is assigned after the delegated constructor returns, which is still before
        // onCreate reads it.
        this.preset = preset;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_down_1:
                picker.scrollDown();
                break;
            case R.id.num_up_1:
                picker.scrollUp();
                break;
            case R.id.btn_ok: {
                String selected = picker.getResult();
                // The lookup is by display name. If two options share a name, the id of the later
                // one is returned; a name with no entry yields null.
                String value = optionIds.get(selected);
                // choiced gets the id first and the name second; e.g. options
                // [{"name":"A","id":"1"}] with A selected give choiced("1", "A").
                listener.choiced(value, selected);
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv = (TextView) findViewById(R.id.tv_dialog_title);
        tv.setText(title);

        TextView unitTextView = (TextView) findViewById(R.id.tv_unit);
        if (!TextUtils.isEmpty(unit)) unitTextView.setText(unit);

        picker = (PickerView) findViewById(R.id.number_picker_1);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.num_up_1).setOnClickListener(this);
        findViewById(R.id.num_down_1).setOnClickListener(this);

        // A JSONException from any entry skips setData entirely, so the picker gets none of the
        // options, not even those read before the failure.
        try {
            optionIds = new HashMap<String, String>();
            List<String> newOptions = new ArrayList<String>();
            // An entry that is not an object, or lacks "name" or "id", makes getJSONObject or
            // getString throw and ends the loop.
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                String name = option.getString("name");
                String id = option.getString("id");
                newOptions.add(name);
                // A later option with the same name overwrites the id stored here.
                optionIds.put(name, id);

            }
            picker.setData(newOptions);
            // setSelected runs after setData and receives the preset as a name string.
            if (preset != null) picker.setSelected(preset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
