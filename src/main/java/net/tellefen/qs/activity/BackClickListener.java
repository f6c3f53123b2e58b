/*
 * Closes ConditionSearchActivity on click without setting a result, unlike
 * SearchConfirmClickListener, which sets result code 201.
 */
package net.tellefen.qs.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ConditionSearchActivity activity;

    BackClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
