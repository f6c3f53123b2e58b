/*
 * Receives the province, city and district picked in the city picker for the residence row of
 * MyInfoAdapter. It stores their codes on the adapter, joins their names into one text and writes
 * that text to both the row's content view and the adapter's values list at the row's position.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.AreaListener;
import net.tellefen.qs.utils.CMethod;

class AreaChoiceListener implements AreaListener {
     final MyInfoItemClickListener parent;

    AreaChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void ok(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName) {
        // All three codes are stored; the name goes to the row view and to values.
        this.parent.adapter.provinceCode = provinceId;
        this.parent.adapter.cityCode = cityId;
        this.parent.adapter.districtCode = districtId;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(provinceName);
        // The city name is left out when empty or equal to either literal. For example, province
        // "X", city "市区" and district "Y" show as "XY".
        if (!(CMethod.isEmpty(cityName) || "市区".equals(cityName) || "郊县".equals(cityName))) {
            stringBuilder.append(cityName);
        }
        stringBuilder.append(districtName);
        this.parent.holder.content.setText(stringBuilder.toString());
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        // Records that the profile differs from what the adapter started with.
        this.parent.adapter.modified = true;
    }
}
