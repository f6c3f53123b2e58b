/*
 * Click handler that calls finish on the AboutVipCenterActivity it holds, so any click on the
 * bound view closes that screen.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutVipCloseListener implements View.OnClickListener {
   final AboutVipCenterActivity activity;

   AboutVipCloseListener(AboutVipCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
