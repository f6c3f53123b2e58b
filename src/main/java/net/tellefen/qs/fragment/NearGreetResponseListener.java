/*
 * Handles the server reply to a batch greeting built by NearGreetThread. Error and failure show
 * the greet_failure toast and re-enable the greet group view on the UI thread. On success every
 * user in the batch is marked as greeted, removed from the fragment's greetableUsers, reported
 * through LogReporter, and the nearby list is reloaded from page 1.
 */
package net.tellefen.qs.fragment;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

class NearGreetResponseListener implements ResponseListener {
    final NearGreetThread greetThread;
    /**
     * Holds the same User objects that NearGreetThread collected, so removeAll below matches them
     * against greetableUsers.
     */
    final List users;

    NearGreetResponseListener(NearGreetThread greetThread, List users) {
        this.greetThread = greetThread;
        this.users = users;
    }

    @Override
    public void onError(final String from, final String error) {
        this.greetThread.fragment.toast(null, R.string.greet_failure);
        this.greetThread.fragment.getActivity().runOnUiThread(new GreetErrorEnableRunnable(this));
    }

    @Override
    public void onFailure(final String from, final BaseResult error) {
        this.greetThread.fragment.toast(null, R.string.greet_failure);
        this.greetThread.fragment.getActivity().runOnUiThread(new GreetFailureEnableRunnable(this));
    }

    @Override
    public void onSuccess(final String from, final String dataResult) {
        final List<String> greeterIds = new ArrayList<>();
        for (final User user : (List<User>) users) {
            CMethod.greetSuccess(user.getUser_name());
            // The adapter's users and greetableUsers are filled from one shared list on each load,
            // so they hold the same instances. This mark is therefore visible to the adapter once
            // notifyDataSetChanged runs.
            user.extra = "1";
            greeterIds.add(user.getUser_name());
        }
        this.greetThread.fragment.greetableUsers.removeAll(users);
        this.greetThread.fragment.nearbyAdapter.notifyDataSetChanged();
        this.greetThread.fragment.toast("批量打招呼成功", 0);
        Logger2.debugLog(AppPrefs.getRegisterGreetCount() + "<===");
        // The user names sent to the server are the ones reported, with "7" passed through as
        // given.
        LogReporter.logHello(this.greetThread.fragment.getActivity(), greeterIds, "7");
        // Resetting pageIndex before loadNearUsers makes the next page response clear both lists
        // and refill them from the first page.
        this.greetThread.fragment.pageIndex = 1;
        this.greetThread.fragment.loadNearUsers();
    }
}
