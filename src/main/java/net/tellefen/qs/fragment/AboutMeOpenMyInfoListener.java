/*
 * Opens NewMyInfoActivity on each click and expects a result back from it.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.NewMyInfoActivity;

class AboutMeOpenMyInfoListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeOpenMyInfoListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getActivity(), NewMyInfoActivity.class);
        // 509 is the request code. The result is delivered with that code to the host activity's
        // onActivityResult, not to this listener.
        activity.getActivity().startActivityForResult(intent, 509);
    }
}
