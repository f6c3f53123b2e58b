/*
 * Click handler on the VIP center that opens PayHomeActivity with a page title and the VIP
 * purchase URL from PayUrls, then logs a browse event with code "12".
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.utils.LogReporter;

class BuyVipClickListener implements View.OnClickListener {
   final AboutVipCenterActivity activity;

   BuyVipClickListener(AboutVipCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, PayHomeActivity.class);
      intent.putExtra("extra_title", "购买vip会员");
      intent.putExtra("url", PayUrls.getVipBuyUrl());
      // Shares request code 1020 with the bean and monthly purchase listeners, so the result
      // callback handles all three alike.
      activity.startActivityForResult(intent, 1020);
      LogReporter.logBrowse(activity,"","12");
   }
}
