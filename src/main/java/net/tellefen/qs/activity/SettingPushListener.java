package net.tellefen.qs.activity;

import com.google.gson.Gson;

import java.util.List;

import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.CMethod;

/**
 * Header-menu removal callback for SettingActivity; every path ends with result code 1000 and
 * finish. A LOOK_ME item first opens the page packed from the OtherSeeMe JSON in its extra, when
 * that extra is not empty. It then removes the item from HeadMenuManager and hides the menu.
 */
class SettingPushListener implements HeaderMenuView.OnItemRemovedListener {

    final SettingActivity activity;

    SettingPushListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemoved(HeaderMenuView.MenuItem item) {
        if (HeaderMenuView.ItemType.MESSAGE == item.type) {
            activity.setResult(1000);
            activity.finish();
        } else if (HeaderMenuView.ItemType.LOOK_ME == item.type) {
            if (!CMethod.isEmptyOrZero(item.extra)) {
                Gson gson = new Gson();
                OtherSeeMe otherSeeMe = gson.fromJson(item.extra, OtherSeeMe.class);
                activity.startActivity(CMethod.packOtherSeeMeIntent(activity, otherSeeMe, "from_title", true));
                // A new entry has its isNew set to "1" on the parsed copy. Only the first stored
                // row with the same user name is updated in the DAO, and nothing happens if there
                // is no such row.
                if (otherSeeMe.isNew()) {
                    otherSeeMe.setIsNew("1");
                    List<OtherSeeMe> otherSeeMeList = activity.otherSeeMeDao.queryByField("user_name", otherSeeMe.getUser_name());
                    OtherSeeMe tempSeeMeList = null;
                    if (otherSeeMeList != null && otherSeeMeList.size() > 0) {
                        tempSeeMeList = otherSeeMeList.get(0);
                        tempSeeMeList.setIsNew("1");
                        activity.otherSeeMeDao.update(tempSeeMeList);
                    }
                }
            }
            HeadMenuManager.getInstance().removeItem(item);
            activity.menuHelper.hide();
        }
        activity.setResult(1000);
        activity.finish();
    }
}
