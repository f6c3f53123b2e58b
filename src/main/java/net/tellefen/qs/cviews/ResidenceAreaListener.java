/*
 * Saves the picked province and city ids as nativePlaceProvince and nativePlaceCity and shows
 * province plus city in oldHomeView, then sets selected. The area id and area name are ignored.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.AreaListener;
import net.tellefen.qs.utils.CMethod;

class ResidenceAreaListener implements AreaListener {

    final BaseInfoView baseInfoView;

    ResidenceAreaListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void ok(String provinceId, String province, String cityId, String city, String areaId, String area) {
        baseInfoView.nativePlaceProvince = provinceId;
        baseInfoView.nativePlaceCity = cityId;
        StringBuilder sb = new StringBuilder().append(province);
        // The city is left out when it is empty or equals either fixed label, leaving only the
        // province name.
        if (!CMethod.isEmpty(city) && !"市区".equals(city) && !"郊县".equals(city)) {
            sb.append(city);
        }

        baseInfoView.oldHomeView.setText(sb.toString());
        baseInfoView.selected = true;
    }
}
