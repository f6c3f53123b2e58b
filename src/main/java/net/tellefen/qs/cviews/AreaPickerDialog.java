/*
 * Shows a three-column province, city and area picker in a centered dialog and reports the chosen
 * triple to an AreaListener. onCreate loads the area tree from AreaLoader and fills the three
 * PickerViews. A province change refills the city column, which in turn refills the area column,
 * so the lists always follow the current upper choice. Pressing OK maps the three displayed names
 * back to their objects, passes their ids and names to the listener, then closes the dialog.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AreaLoader;
import net.tellefen.qs.entityno.Area;
import net.tellefen.qs.entityno.BaseArea;
import net.tellefen.qs.entityno.City;
import net.tellefen.qs.entityno.Province;
import net.tellefen.qs.listener.AreaListener;
import net.tellefen.tcdsy.R;

public class AreaPickerDialog extends Dialog implements View.OnClickListener, PickerView.OnSelectListener {
    private PickerView provincePicker;
    private PickerView cityPicker;
    private PickerView areaPicker;

    /**
     * The objects behind the current column contents; cities and areas are swapped to the chosen
     * parent's sub-list whenever an upper column changes.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<Area> areas;

    /**
     * Name lists built from the object lists in the same order; the city and area lists are
     * cleared and refilled in place instead of being reallocated.
     */
    private List<String> provinceNames;
    private List<String> cityNames;
    private List<String> areaNames;

    private Context context;
    private AreaListener listener;

    public AreaPickerDialog(Context context, AreaListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The layout is set here, before onCreate runs, because onCreate looks up its pickers and
        // buttons with findViewById.
        setContentView(R.layout.change_dialog_area);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
        this.setCanceledOnTouchOutside(true);//设置点击外部可消失
    }

    /**
     * Resolves each picker's displayed name by a linear search in the current list, where the
     * first equal name wins. Each result must match an entry, because the listener call reads id
     * and name from all three matches.
     */
    private void confirmSelection() {
        String province = provincePicker.getResult();
        String city = cityPicker.getResult();
        String area = areaPicker.getResult();
        Province selectProvince = null;
        City selectCity = null;
        Area selectArea = null;
        for (Province tmp : provinces) {
            if (province.equals(tmp.name)) {
                selectProvince = tmp;
                break;
            }
        }
        for (City tmp : cities) {
            if (city.equals(tmp.name)) {
                selectCity = tmp;
                break;
            }
        }
        for (Area tmp : areas) {
            if (area.equals(tmp.name)) {
                selectArea = tmp;
                break;
            }
        }
        listener.ok(selectProvince.id, selectProvince.name, selectCity.id, selectCity.name, selectArea.id, selectArea.name);
    }

    /**
     * 在前台更改一级列表后调用
     */
    private void onProvinceChanged() {
        // Finds the province whose name matches the picker. It replaces cities with that
        // province's list and rebuilds the city names. If no name matches, nothing changes.
        String province = provincePicker.getResult();
        int provinceCount = provinces.size();
        for (int i = 0; i < provinceCount; i++) {
            if (province.equals(provinces.get(i).name)) {
                cities = provinces.get(i).cityList;
                cityNames.clear();
                for (City tmp : cities) {
                    cityNames.add(tmp.name);
                }
                cityPicker.setData(cityNames);

                // Cascades so that the area column follows whatever the city picker now shows
                // after its data was replaced.
                onCityChanged();
                break;
            }
        }
    }

    /**
     * 在前台更改二级列表后调用
     */
    private void onCityChanged() {
        // Same search as onProvinceChanged, one level down; it replaces areas and the area names
        // with those of the matching city.
        String city = cityPicker.getResult();
        int cityCount = cities.size();
        for (int i = 0; i < cityCount; i++) {
            if (city.equals(cities.get(i).name)) {
                areas = cities.get(i).areaList;
                areaNames.clear();
                for (Area tmp : areas) {
                    areaNames.add(tmp.name);
                }
                areaPicker.setData(areaNames);
                break;
            }
        }
    }

    @Override
    public void onPickerChanged(View view, String newVal) {
        // Dispatches on which picker fired. newVal is ignored, and each handler rereads the
        // pickers through getResult.
        switch (view.getId()) {
            case R.id.number_picker_province:
                onProvinceChanged();
                break;
            case R.id.number_picker_city:
                onCityChanged();
                break;
            case R.id.number_picker_area:
                String area = areaPicker.getResult();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The up and down arrow buttons scroll their own column by one step.
        switch (v.getId()) {
            case R.id.num_up_province:
                provincePicker.scrollUp();
                break;
            case R.id.num_up_city:
                cityPicker.scrollUp();
                break;
            case R.id.num_up_area:
                areaPicker.scrollUp();
                break;
            case R.id.num_down_province:
                provincePicker.scrollDown();
                break;
            case R.id.num_down_city:
                cityPicker.scrollDown();
                break;
            case R.id.num_down_area:
                areaPicker.scrollDown();
                break;
            case R.id.btn_ok:
                // The selection is delivered before dismiss, while the pickers still hold their
                // values.
                confirmSelection();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The area tree is loaded on every onCreate. baseArea.provinces must be non-empty, and so
        // must the middle province's city list, because the middle entries are read below.
        BaseArea baseArea = AreaLoader.loadArea(getContext());
        provincePicker = (PickerView) findViewById(R.id.number_picker_province);
        cityPicker = (PickerView) findViewById(R.id.number_picker_city);
        areaPicker = (PickerView) findViewById(R.id.number_picker_area);
        findViewById(R.id.num_up_province).setOnClickListener(this);
        findViewById(R.id.num_down_province).setOnClickListener(this);
        findViewById(R.id.num_up_city).setOnClickListener(this);
        findViewById(R.id.num_down_city).setOnClickListener(this);
        findViewById(R.id.num_up_area).setOnClickListener(this);
        findViewById(R.id.num_down_area).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        provinceNames = new ArrayList<>();
        provinces = baseArea.provinces;
        for (Province tmp : baseArea.provinces) {
            provinceNames.add(tmp.name);
        }

        cityNames = new ArrayList<>();
        // The city column starts from the middle province: with 34 provinces, size()/2 gives index
        // 17.
        cities = provinces.get(provinces.size()/2).cityList;
        for (City tmp : cities) {
            cityNames.add(tmp.name);
        }

        // Likewise the area column starts from the middle city of that province's list.
        areas = cities.get(cities.size()/2).areaList;
        areaNames = new ArrayList<>();
        for (Area tmp : areas){
            areaNames.add(tmp.name);
        }

        provincePicker.setData(provinceNames);
        cityPicker.setData(cityNames);
        areaPicker.setData(areaNames);

        // Selection listeners are registered only after all three columns have data.
        provincePicker.setOnSelectListener(this);
        cityPicker.setOnSelectListener(this);
        areaPicker.setOnSelectListener(this);
    }
}
