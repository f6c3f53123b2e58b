/*
 * Click handler for VIP center entries that have no action; each click only shows a short toast on
 * the activity and changes nothing.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.Toast;

class ComingSoonClickListener implements View.OnClickListener {
   final AboutVipCenterActivity activity;

   ComingSoonClickListener(AboutVipCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Toast.makeText(activity, "新功能正在完善中,敬请期待!", Toast.LENGTH_SHORT).show();
   }
}
