/*
 * Logs the new switch status and reloads RecommendFragment with loadData(true); the status value
 * does not change the reload.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.OnSwitchChangeListener;
import net.tellefen.qs.utils.Logger2;

class RecommendSwitchListener implements OnSwitchChangeListener {

    final RecommendFragment fragment;

    RecommendSwitchListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int status) {
        Logger2.errorLog("-----" + (status));
        fragment.loadData(true);
    }
}
