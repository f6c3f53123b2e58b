/*
 * Confirm listener for the exit dialog. Confirming closes the home dialogs, adds one to the
 * account's exit count, saves the account and exits the app. Cancelling does nothing.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.utils.AccountUtils;

class HomeExitConfirmListener implements
        SimpleClickListener {

    final HomeActivity homeActivity;
    final AccountEntity account;

    HomeExitConfirmListener(HomeActivity homeActivity, AccountEntity account) {
        this.homeActivity = homeActivity;
        this.account = account;
    }

    @Override
    public void ok() {

        homeActivity.dismissDialogs();
        account.setExit_count(
                account.getExit_count() + 1);
        // The increased count is saved before exitApp is called.
        AccountUtils.saveAccount(account);
        homeActivity.exitApp();

    }

    @Override
    public void cancle() {
    }
}
