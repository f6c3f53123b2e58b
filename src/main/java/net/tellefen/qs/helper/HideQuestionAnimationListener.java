/*
 * Runs after SayHelloHelper's slide-out animation ends. It sets the three answer buttons to GONE
 * and the panel root to INVISIBLE, so nothing stays on screen until ShowQuestionTask shows a new
 * question.
 */
package net.tellefen.qs.helper;

import android.view.View;
import android.view.animation.Animation;

class HideQuestionAnimationListener implements Animation.AnimationListener {

    final SayHelloHelper helper;

    HideQuestionAnimationListener(SayHelloHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        helper.button1.setVisibility(View.GONE);
        helper.button2.setVisibility(View.GONE);
        helper.button3.setVisibility(View.GONE);

        helper.rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

}
