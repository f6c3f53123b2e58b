/*
 * Saves the picked province, city and area ids in the base info view, and shows province, city and
 * area names joined without separators in currentHomeView, then sets selected.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.AreaListener;
import net.tellefen.qs.utils.CMethod;

class HometownAreaListener implements AreaListener {

    final BaseInfoView baseInfoView;

    HometownAreaListener(BaseInfoView baseInfoView) {
        this.baseInfoView = baseInfoView;
    }

    @Override
    public void ok(String provinceId, String province, String cityId, String city, String areaId, String area) {
        baseInfoView.provinceId = provinceId;
        baseInfoView.cityId = cityId;
        baseInfoView.areaId = areaId;

        StringBuilder sb = new StringBuilder().append(province);
        // The city name is left out when it is empty or equals either of the two fixed labels, so
        // the text becomes province plus area only.
        if (!CMethod.isEmpty(city) && !"市区".equals(city) && !"郊县".equals(city)) {
            sb.append(city);
        }

        sb.append(area);
        baseInfoView.currentHomeView.setText(sb.toString());
        baseInfoView.selected = true;
    }
}
