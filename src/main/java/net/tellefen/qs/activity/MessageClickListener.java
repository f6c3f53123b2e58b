package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;

/**
 * Posts message 3 to MessageHandler. The handler decides what the click does.
 */
class MessageClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    MessageClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = 3;
        activity.new MessageHandler().sendMessage(message);
    }
}
