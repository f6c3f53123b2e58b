/*
 * Dialog listener for HomeActivity. Confirming records today as the account's exit-recommend day,
 * saves it and leaves for the day recommendation. Cancelling counts one more exit, saves it and
 * exits the app.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;

class HomeRecommendDialogListener implements SimpleClickListener {

    final HomeActivity homeActivity;
    final AccountEntity account;

    HomeRecommendDialogListener(HomeActivity homeActivity, AccountEntity account) {
        this.homeActivity = homeActivity;
        this.account = account;
    }

    @Override
    public void ok() {
        account.setExit_recommend_day(CMethod.getToday());
        AccountUtils.saveAccount(account);
        CMethod.leaveToDayRcommend(homeActivity);
    }

    @Override
    public void cancle() {
        // This path follows the same count, save and exit steps as the exit dialog listeners, but
        // without dismissing dialogs first.
        account.setExit_count(
                account.getExit_count() + 1);
        AccountUtils.saveAccount(account);
        homeActivity.exitApp();
    }
}
