/*
 * Takes the area chosen in the location picker opened by FilterClickListener. It stores the id as
 * the activity's areaId and shows the name in areaText.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class KvsChoiceListener implements KvsListener {

    final FilterClickListener filterListener;

    KvsChoiceListener(FilterClickListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void choiced(String areaId, String area_name) {
        this.filterListener.activity.areaId = areaId;
        this.filterListener.activity.areaText.setText(area_name);
    }
}
