/*
 * Click handler that closes the AboutAddFriendActivity it was built with by calling finish on
 * every click.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutAddFriendCloseListener implements View.OnClickListener {
   final AboutAddFriendActivity activity;

   AboutAddFriendCloseListener(AboutAddFriendActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
