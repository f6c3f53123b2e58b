/*
 * Area-picker callback for RedQuestionsActivity's current-home field. It shows the province, city
 * and district names joined with no separator (names A, B and C show as "ABC") and copies the
 * picked IDs into the activity's fields.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.AreaListener;

class RedQuestionsAreaIdListener implements AreaListener {

    final RedQuestionsActivity activity;

    RedQuestionsAreaIdListener(RedQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(String provinceId, String provinceName, String cityId,
                   String cityName, String districtId, String districtName) {
        activity.nowHomeText.setText(provinceName + cityName + districtName);
        activity.currentProvinceId = provinceId;
        activity.currentCityId = cityId;
        activity.nativeProvinceName = districtId;
    }
}
