/*
 * Runs on the UI thread to put one recommended user and a question on SayHelloHelper's panel. With
 * a user, it marks the helper as showing and loads the avatar when there is a URL. It then wires
 * and labels the buttons, tags each with the user name for the greet request and starts the
 * slide-in animation. With no user, it only dismisses the panel. Any exception is printed, and the
 * flags keep whatever was set before it.
 */
package net.tellefen.qs.helper;

import android.view.animation.TranslateAnimation;

import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

class ShowQuestionTask implements Runnable {

    final SayHelloHelper owner;
    final User user;
    final SayHelloHelper.SayHelloQuestion question;

    ShowQuestionTask(SayHelloHelper owner, User user, SayHelloHelper.SayHelloQuestion question) {
        this.owner = owner;
        this.user = user;
        this.question = question;
    }

    @Override
    public void run() {
        try {
            if (user != null) {
                // The state is set before animating, so show() and the greet clicks see the new
                // user at once.
                owner.readyToShow = false;
                owner.showing = true;
                owner.shownUser = user;

                final TranslateAnimation animation = owner.createShowAnimation();

                if (!CMethod.isEmpty(user.getAvatar().getImg_url())) {
                    ImageLoader2.loadSquareImage(owner.activity, user.getAvatar().getImg_url(),
                            owner.avatarView);
                }

                // Restores the click listeners that hideButtons removed.
                owner.button1.setOnClickListener(owner);
                owner.button2.setOnClickListener(owner);
                owner.button3.setOnClickListener(owner);

                owner.questionView.setText(question.question);
                owner.button1.setText(question.button1Text);
                owner.button2.setText(question.button2Text);
                owner.button3.setText(question.button3Text);

                // The tags carry the user name that sendGreet puts in the greet request and that
                // GreetResponseListener logs.
                owner.button1.setTag(user.getUser_name());
                owner.button2.setTag(user.getUser_name());
                owner.button3.setTag(user.getUser_name());
                owner.rootView.startAnimation(animation);
                animation.setAnimationListener(new ShowQuestionAnimationListener(this));
            } else {
                owner.dismissSayHelloList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
