/*
 * Background check that compares the user's saved province, looked up in the loaded area data,
 * with the current city from AppInfo. If they match or either one is empty, it clears dayJudged.
 * Otherwise it posts message -100 with both areas and the district to the activity's handler,
 * which shows the dialog on the main thread.
 */
package net.tellefen.qs.activity;

import android.os.Message;

import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.ChangeAreaEntity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

class HomeAreaCheckThread extends Thread {

	final HomeActivity homeActivity;

	HomeAreaCheckThread(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void run() {
		super.run();

		String lastArea = CMethod.getAreaByID(
				AreaLoader.loadArea(homeActivity),
				DateApplication.getCurrentUser().getProvince_id(), null, null)
				.trim();
		String currentArea = AppInfo.getInstance()
				.getCity().trim();
		// Matching is by substring in either direction, so "Guangdong" and "Guangdong Province"
		// count as the same area.
		if (CMethod.isEmpty(lastArea)
				|| lastArea.contains(currentArea)
				|| CMethod.isEmpty(currentArea)
				|| currentArea.contains(lastArea)) {
			Logger2.debugLog("地区相同");
			homeActivity.dayJudged = false;
		} else {
			Message msg = new Message();
			msg.what = -100;
			msg.obj = new ChangeAreaEntity(lastArea, currentArea, AppInfo
					.getInstance().getDistrict());
			homeActivity.handler.sendMessage(msg);
		}
	}
}
