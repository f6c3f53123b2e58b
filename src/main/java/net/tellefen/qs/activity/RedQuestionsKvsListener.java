/*
 * Choice callback for RedQuestionsActivity. It stores the chosen value in otherText and its
 * display label in doingText, then shows the label in occupationText.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class RedQuestionsKvsListener implements KvsListener {

    final RedQuestionsActivity activity;

    RedQuestionsKvsListener(RedQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiced(String value, String show) {
        activity.otherText = value;
        activity.doingText = show;
        activity.occupationText.setText(show);
    }
}
