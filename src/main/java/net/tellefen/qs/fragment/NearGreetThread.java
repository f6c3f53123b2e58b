/*
 * Runs on its own thread to choose users for a batch greeting and send it. It scans the fragment's
 * greetableUsers, keeps the users CMethod.canGreet accepts, and sends their user names as a JSON
 * array through MessageUtils.sayHelloDefault, along with a response listener and a Volley error
 * listener.
 */
package net.tellefen.qs.fragment;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;

import org.json.JSONArray;

class NearGreetThread extends Thread {
    final NearFragment fragment;
    final int startIndex;
    /**
     * startIndex and endIndex mark the visible rows, and endIndex is inclusive.
     */
    final int endIndex;

    NearGreetThread(NearFragment fragment, int startIndex, int endIndex) {
        this.fragment = fragment;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        super.run();
        final List<User> greeters = new ArrayList<>();
        final JSONArray userIds = new JSONArray();
        // Visible range first, then users above it, then users below it, up to 20 in total
        for (int i = startIndex; i < endIndex + 1 && i < fragment.greetableUsers.size(); ++i) {
            final User user = (User) fragment.greetableUsers.get(i);
            if (CMethod.canGreet(user.getUser_name())) {
                greeters.add(user);
                userIds.put(user.getUser_name());
            }
        }
        // Walks upward from the row just above the visible range. The limit is checked after each
        // add, so this pass stops as soon as the list reaches 20.
        for (int i = startIndex - 1; i >= 0 && i < fragment.greetableUsers.size(); --i) {
            final User user = (User) fragment.greetableUsers.get(i);
            if (CMethod.canGreet(user.getUser_name())) {
                greeters.add(user);
                userIds.put(user.getUser_name());
            }
            if (greeters.size() >= 20) {
                break;
            }
        }
        // Example: with 30 users, visible rows 5 to 9 and 12 users picked so far, rows 10 onward
        // are scanned until 20 are picked or the list ends.
        if (greeters.size() < 20 && endIndex + 1 < fragment.greetableUsers.size()) {
            for (int i = endIndex + 1; i < fragment.greetableUsers.size() && greeters.size() < 20; ++i) {
                final User user = (User) fragment.greetableUsers.get(i);
                if (CMethod.canGreet(user.getUser_name())) {
                    greeters.add(user);
                    userIds.put(user.getUser_name());
                }
            }
        }
        // greeters is passed to the response listener so that exactly the users who were sent are
        // updated on success.
        MessageUtils.sayHelloDefault(userIds, new NearGreetResponseListener(this, greeters), new NearGreetVolleyErrorListener(this), fragment.getActivity());
    }
}
