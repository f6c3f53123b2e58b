/*
 * Dialog with two pickers for a province and one of its cities, loaded through AreaLoader when the
 * dialog is created. Moving the province picker rebuilds the city list from that province. The
 * arrow buttons scroll either picker. OK maps the two picked names back to Province and City
 * objects, hands their ids and names to AreaListener, and then closes the dialog. The provinces
 * and cities fields hold the objects behind the names currently shown, so confirmSelection
 * searches the same list the user sees.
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
import net.tellefen.qs.entityno.BaseArea;
import net.tellefen.qs.entityno.City;
import net.tellefen.qs.entityno.Province;
import net.tellefen.qs.listener.AreaListener;
import net.tellefen.tcdsy.R;

public class AreaPickerDialog2 extends Dialog implements View.OnClickListener,
        PickerView.OnSelectListener {
    /**
     * Name lists handed to the pickers; cityNames is refilled in place when the province changes.
     */
    private List<String> provinceNames;
    private List<String> cityNames;
    private List<Province> provinces;
    private List<City> cities;
    private PickerView provincePicker, cityPicker;
    private Context context;

    private AreaListener listener;

    public AreaPickerDialog2(Context context, AreaListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        // The layout is set in the constructor, so the findViewById calls in onCreate can find the
        // pickers and buttons.
        setContentView(R.layout.change_home_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each picker's result is matched to the first object with an equal name. The city is searched
     * only among the cities field, which updateCities keeps in step with the province picker. The
     * last two listener arguments are always null here.
     */
    private void confirmSelection() {
        String provinceName = provincePicker.getResult();
        String cityName = cityPicker.getResult();

        Province selectedProvince = null;
        for (Province province : provinces) {
            if (provinceName.equals(province.name)) {
                selectedProvince = province;
                break;
            }
        }
        City selectedCity = null;
        for (City city : cities) {
            if (cityName.equals(city.name)) {
                selectedCity = city;
                break;
            }
        }

        listener.ok(selectedProvince.id, selectedProvince.name, selectedCity.id, selectedCity.name, null, null);
    }

    /**
     * If no province matches the picked name, cities and the city picker stay unchanged. On a
     * match, cities is reassigned so a later confirm looks up the new province's cities.
     */
    private void updateCities() {
        String provinceName = provincePicker.getResult();
        for (int i = 0, n = provinces.size(); i < n; i++) {
            if (provinceName.equals(provinces.get(i).name)) {
                cities = provinces.get(i).cityList;
                cityNames.clear();
                for (City city : cities) {
                    cityNames.add(city.name);
                }
                cityPicker.setData(cityNames);
                break;
            }
        }
    }

    /**
     * Only province changes trigger work; a change on the city picker falls through the switch.
     */
    @Override
    public void onPickerChanged(View view, String selected) {
        switch (view.getId()) {
            case R.id.number_picker_province:
                updateCities();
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
            // Confirm runs before dismiss, so the listener gets the values while the pickers are
            // still populated.
            case R.id.btn_ok:
                confirmSelection();
                dismiss();
                break;
        }// end switch
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The area data is loaded again every time the dialog is created.
        BaseArea area = AreaLoader.loadArea(getContext());

        provincePicker = (PickerView) findViewById(R.id.number_picker_province);
        cityPicker = (PickerView) findViewById(R.id.number_picker_city);

        findViewById(R.id.num_up_province).setOnClickListener(this);
        findViewById(R.id.num_down_province).setOnClickListener(this);
        findViewById(R.id.num_up_city).setOnClickListener(this);
        findViewById(R.id.num_down_city).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        provinceNames = new ArrayList<String>();
        provinces = area.provinces;
        for (Province province : area.provinces) {
            provinceNames.add(province.name);
        }

        cityNames = new ArrayList<String>();
        // The first city list comes from the middle province; with 34 provinces that is index 17.
        cities = provinces.get(provinces.size() / 2).cityList;
        for (City city : cities) {
            cityNames.add(city.name);
        }

        provincePicker.setData(provinceNames);
        cityPicker.setData(cityNames);

        // Listeners are attached after both pickers have their data.
        provincePicker.setOnSelectListener(this);
        cityPicker.setOnSelectListener(this);
    }
}
