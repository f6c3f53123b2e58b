/*
 * Background thread that sends one greeting from DayRecommandActivity to a single user. The user's
 * name goes into a one-element JSON array, and pairCount is incremented and passed to
 * MessageUtils.sayHello. GreetResponseListener2 and GreetErrorListener2 are the callbacks, and a
 * null user makes the run a no-op.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.MessageUtils;

import org.json.JSONArray;

class GreetThread extends Thread {

    final DayRecommandActivity activity;

    final User user;

    GreetThread(DayRecommandActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        if (this.user != null) {

            JSONArray arr = new JSONArray();
            arr.put(this.user.getUser_name());
            // The incremented value is what sayHello receives, so the first greeting sent from a
            // count of 0 carries 1.
            this.activity.pairCount = this.activity.pairCount + 1;

            MessageUtils.sayHello("11", this.activity.pairCount, arr, 2,
                    new GreetResponseListener2(this), new GreetErrorListener2(this), this.activity);
        }
    }
}
