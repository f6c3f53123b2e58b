/*
 * Animation listener that hides the upload image view when the animation ends. INVISIBLE keeps the
 * view's space in the layout, so neighbouring views do not move.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.view.animation.Animation;

class HomeFadeOutListener implements Animation.AnimationListener {

    final HomeActivity homeActivity;

    HomeFadeOutListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        homeActivity.uploadImageView.setVisibility(View.INVISIBLE);
    }
}
