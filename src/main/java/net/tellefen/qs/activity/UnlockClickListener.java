/*
 * Counts taps on the bound view in FindPWActivity's tickCount. The eleventh tap shows a toast,
 * sets DateApplication.isLocating to true and isOnline to false, and resets the count, so another
 * eleven taps repeat it.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.ToastUtil;

class UnlockClickListener implements View.OnClickListener {

    final FindPWActivity activity;

    UnlockClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.tickCount++;
        // Unlocks after more than ten taps
        if (activity.tickCount > 10) {
            ToastUtil.showToast("\u5df2\u89e3\u9501");
            DateApplication.isLocating = true;
            DateApplication.isOnline = false;
            activity.tickCount = 0;
        }
    }

}
