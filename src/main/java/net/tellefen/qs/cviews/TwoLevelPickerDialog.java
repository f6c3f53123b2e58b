/*
 * Dialog with two pickers filled from string lists the caller supplies, plus a title and two
 * column captions. The two lists do not depend on each other; a province change reads the picked
 * value and leaves the right-hand list as it is. Optional initial values preselect each picker in
 * onCreate. OK passes both picked strings to OnConfirmListener and then closes the dialog.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

public class TwoLevelPickerDialog extends Dialog implements View.OnClickListener,
        PickerView.OnSelectListener {
    private String title;
    private String leftText;
    private String rightText;
    private List<String> provinces;
    private List<String> cities;
    private PickerView provincePicker, cityPicker;
    private Context context;

    private String initialProvince, initialCity;

    private OnConfirmListener listener;

    /**
     * Delegates to the shorter constructor, then records the initial selections. These are read
     * only in onCreate, so they apply to the first show.
     */
    public TwoLevelPickerDialog(Context context, List<String> provinces, List<String> cities, String title, String leftText,
                                String rightText, String initialProvince, String initialCity, OnConfirmListener listener) {
        this(context, provinces, cities, title, leftText, rightText, listener);
        this.initialProvince = initialProvince;
        this.initialCity = initialCity;
    }

    /**
     * Stores the lists by reference; the pickers receive them in onCreate.
     */
    public TwoLevelPickerDialog(Context context, List<String> provinces, List<String> cities, String title, String leftText,
                                String rightText, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.provinces = provinces;
        this.cities = cities;
        this.context = context;
        this.listener = listener;

        setContentView(R.layout.change_home_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Passes the raw picked strings through without mapping them to any objects.
     */
    private void confirmSelection() {
        String provinceName = provincePicker.getResult();
        String cityName = cityPicker.getResult();

        listener.onConfirm(provinceName, cityName);
    }

    /**
     * Reads the province result but updates nothing, so the city picker keeps the list given at
     * construction.
     */
    private void onProvinceChanged() {
        String provinceName = provincePicker.getResult();
    }

    @Override
    public void onPickerChanged(View view, String selected) {
        switch (view.getId()) {
            case R.id.number_picker_province:
                onProvinceChanged();
                break;
        }// end switch
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.num_up_province:
                provincePicker.scrollUp();
                break;
            case R.id.num_down_province:
                provincePicker.scrollDown();
                break;
            case R.id.num_up_city:
                cityPicker.scrollUp();
                break;
            case R.id.num_down_city:
                cityPicker.scrollDown();
                break;
            case R.id.btn_ok:
                confirmSelection();
                dismiss();
                break;
        }// end switch
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        TextView leftTitle = (TextView) findViewById(R.id.left_title);
        TextView rightTitle = (TextView) findViewById(R.id.right_title);
        TextView tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        leftTitle.setText(leftText);
        rightTitle.setText(rightText);
        tv_dialog_title.setText(title);

        provincePicker = (PickerView) findViewById(R.id.number_picker_province);
        cityPicker = (PickerView) findViewById(R.id.number_picker_city);

        findViewById(R.id.num_up_province).setOnClickListener(this);
        findViewById(R.id.num_down_province).setOnClickListener(this);
        findViewById(R.id.num_up_city).setOnClickListener(this);
        findViewById(R.id.num_down_city).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        // Debug line built from DateApplication's current user, read five times; nothing else in
        // the dialog uses these values.
        Logger2.debugLog("--->>" + DateApplication.getCurrentUser().getTa_age_max() + "<------->"
                + CMethod.isEmpty(DateApplication.getCurrentUser().getTa_age_max()) + "<----->"
                + DateApplication.getCurrentUser().getTa_height_max() + "<---------------->"
                + CMethod.isEmpty(DateApplication.getCurrentUser().getTa_height_max()) + "<------>"
                + DateApplication.getCurrentUser().getAge());
        provincePicker.setData(provinces);
        cityPicker.setData(cities);
        // A preselection is applied only for a non-null, non-empty value; otherwise the picker
        // keeps the position setData gave it.
        if (initialProvince != null && !CMethod.isEmpty(initialProvince)) {
            provincePicker.setSelected(initialProvince);
        }
        if (initialCity != null && !CMethod.isEmpty(initialCity)) {
            cityPicker.setSelected(initialCity);
        }
        // Listeners are attached after the data and any preselection are set.
        provincePicker.setOnSelectListener(this);
        cityPicker.setOnSelectListener(this);
    }

    /**
     * Receives the two picked strings in left-then-right order when OK is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(String province, String city);
    }
}
