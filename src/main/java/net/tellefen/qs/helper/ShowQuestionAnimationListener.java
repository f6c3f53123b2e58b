/*
 * Makes the three answer buttons visible both when the show animation starts and when it ends.
 * This undoes the GONE state that HideQuestionAnimationListener left after the previous question.
 */
package net.tellefen.qs.helper;

import android.view.View;
import android.view.animation.Animation;

class ShowQuestionAnimationListener implements Animation.AnimationListener {

    final ShowQuestionTask task;

    ShowQuestionAnimationListener(ShowQuestionTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.owner.button1.setVisibility(View.VISIBLE);
        task.owner.button2.setVisibility(View.VISIBLE);
        task.owner.button3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        task.owner.button1.setVisibility(View.VISIBLE);
        task.owner.button2.setVisibility(View.VISIBLE);
        task.owner.button3.setVisibility(View.VISIBLE);
    }
}
