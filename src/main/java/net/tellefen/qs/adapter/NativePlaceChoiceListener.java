/*
 * Handles the area picked for the native-place row in preference mode. It stores the province and
 * city codes on the adapter and ignores the district. It then writes the province name plus city
 * name into the row's view and the adapter's values, and marks the adapter modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.AreaListener;
import net.tellefen.qs.utils.CMethod;

class NativePlaceChoiceListener implements AreaListener {
     final MyInfoItemClickListener parent;

    NativePlaceChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void ok(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName) {
        this.parent.adapter.nativeProvinceCode = provinceId;
        this.parent.adapter.nativeCityCode = cityId;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(provinceName);
        // As for the residence row, an empty city name or either of the two literals is left out.
        if (!(CMethod.isEmpty(cityName) || "市区".equals(cityName) || "郊县".equals(cityName))) {
            stringBuilder.append(cityName);
        }
        this.parent.holder.content.setText(stringBuilder.toString());
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        this.parent.adapter.modified = true;
    }
}
