/*
 * Confirms the search filters in ConditionSearchActivity. If the area, both ages and both heights
 * are all empty, the click does nothing and the activity stays open. Otherwise the values are
 * saved through saveSearchParams, returned in an Intent with result code 201, and the activity
 * finishes.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.utils.CMethod;

final class SearchConfirmClickListener implements View.OnClickListener {

    final ConditionSearchActivity activity;

    SearchConfirmClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A single non-empty field is enough to proceed, so a search with only an area set still
        // returns empty age and height extras.
        if (CMethod.isEmpty(this.activity.areaId) && CMethod.isEmpty(this.activity.minAge) && CMethod.isEmpty(this.activity.maxAge) && CMethod.isEmpty(
                this.activity.minHeight) && CMethod.isEmpty(this.activity.maxHeight)) {
        } else {
            this.activity.saveSearchParams(this.activity.areaId, this.activity.minAge, this.activity.maxAge, this.activity.minHeight, this.activity.maxHeight);
            Intent i = new Intent();
            i.putExtra("areaid", this.activity.areaId);
            // The minimum age goes under the key "mixage", so any code reading the result must use
            // that exact key.
            i.putExtra("mixage", this.activity.minAge);
            i.putExtra("maxage", this.activity.maxAge);
            i.putExtra("minheight", this.activity.minHeight);
            i.putExtra("maxheight", this.activity.maxHeight);
            this.activity.setResult(201, i);
            this.activity.finish();
        }
    }

}
