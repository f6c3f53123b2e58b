/*
 * Touch listener for the picture viewer that remembers the X where a touch began and, on later
 * events, sets swipedRight on Activity_ShowPic when the finger is right of that start. It always
 * returns false, so the view still handles the events.
 */
package net.tellefen.qs.activity;

import android.view.MotionEvent;
import android.view.View;

class ShowPicTouchListener implements View.OnTouchListener {
   float downX;
   final Activity_ShowPic showPic;

   ShowPicTouchListener(Activity_ShowPic showPic) {
      this.showPic = showPic;
      this.downX = 0.0f;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // A downX below 1 counts as no start recorded, so the current X is taken as the start, e.g.
      // a move at x=0.5 resets the start instead of comparing.
      if (event.getAction() == MotionEvent.ACTION_DOWN || this.downX < 1.0f) {
         this.downX = event.getX();
         return false;
      }
      showPic.swipedRight = event.getX() - this.downX > 0.0f;
      return false;
   }
}
