/*
 * Reacts to an item being removed from the header menu on the integrity screen. A message item
 * closes the screen with result code 1000. A look-me item opens the visitor's profile from its
 * JSON extra, marks that visitor as seen in the local cache, and removes the item from the shared
 * menu before closing the same way.
 */
package net.tellefen.qs.activity;

import java.util.List;

import com.google.gson.Gson;

import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.CMethod;

class IntegrityAuthListener implements HeaderMenuView.OnItemRemovedListener {

	final IntegrityAuthActivity activity;

	IntegrityAuthListener(IntegrityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRemoved(HeaderMenuView.MenuItem item) {
		if (HeaderMenuView.ItemType.MESSAGE == item.type) {
			activity.setResult(1000);
			activity.finish();
		} else if (HeaderMenuView.ItemType.LOOK_ME == item.type) {
			// An empty or zero extra skips opening the profile, but the item is still removed and
			// the menu refreshed.
			if (!CMethod.isEmptyOrZero(item.extra)) {
				Gson gson = new Gson();
				OtherSeeMe otherSeeMe = gson.fromJson(item.extra, OtherSeeMe.class);
				activity.startActivity(CMethod.packOtherSeeMeIntent(activity, otherSeeMe, "from_title", true));
				if (otherSeeMe.isNew()) {
					otherSeeMe.setIsNew("1");
					// Only the first cached row with the visitor's user name is marked seen and
					// written back; the parsed copy is not stored.
					List<OtherSeeMe> otherSeeMes = activity.otherSeeMeCache.queryByField("user_name", otherSeeMe.getUser_name());
					if (otherSeeMes != null && otherSeeMes.size() > 0) {
						OtherSeeMe entity = otherSeeMes.get(0);
						entity.setIsNew("1");
						activity.otherSeeMeCache.update(entity);
					}
				}
			}
			HeadMenuManager.getInstance().removeItem(item);
			activity.headMenu.refresh();
		}
		activity.setResult(1000);
		activity.finish();
	}

}
