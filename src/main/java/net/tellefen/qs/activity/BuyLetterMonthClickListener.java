/*
 * Click handler on the VIP center that opens PayHomeActivity with the monthly letter purchase URL
 * from PayUrls and a page title, then logs a browse event with code "11".
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.utils.LogReporter;

class BuyLetterMonthClickListener implements View.OnClickListener {
   final AboutVipCenterActivity activity;

   BuyLetterMonthClickListener(AboutVipCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, PayHomeActivity.class);
      intent.putExtra("url", PayUrls.getMonthBuyUrl());
      intent.putExtra("extra_title", "写信包月");
      // Same request code 1020 as the other purchase listeners, so every purchase page reports
      // back under one code.
      activity.startActivityForResult(intent, 1020);
      LogReporter.logBrowse(activity,"","11");
   }
}
