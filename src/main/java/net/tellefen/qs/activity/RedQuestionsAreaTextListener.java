/*
 * Area-picker callback for RedQuestionsActivity's native-home field. It shows only the province
 * and city names concatenated and stores those two IDs. The district arguments are ignored.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.AreaListener;

class RedQuestionsAreaTextListener implements AreaListener {

    final RedQuestionsActivity activity;

    RedQuestionsAreaTextListener(RedQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(String provinceId, String provinceName, String cityId,
                   String cityName, String districtId, String districtName) {
        activity.oldHomeText.setText(provinceName + cityName);
        activity.nativeProvinceId = provinceId;
        activity.nativeCityId = cityId;
    }
}
