/*
 * Click listener that dismisses the LoadingDialog it was created with, whichever view is clicked.
 */
package net.tellefen.qs.utils;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final LoadingDialog handler;

    ViewClickListener(LoadingDialog loadingDialog) {
        handler = loadingDialog;
    }

    @Override
    public void onClick(View view) {
        handler.dismiss();
    }

}
