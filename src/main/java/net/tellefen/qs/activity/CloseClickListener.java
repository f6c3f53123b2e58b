/*
 * Closes the person-info screen on click by finishing the stored PersonInfoActivity.
 */
package net.tellefen.qs.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    CloseClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
