/*
 * Area picker callback that shows the province and city names joined without a separator and
 * stores their ids as the native province and city; the area id and name are ignored.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.AreaListener;

class ModifyFriendAreaListener implements AreaListener {
	final ModifyFriendActivity activity;

	ModifyFriendAreaListener(ModifyFriendActivity activity) {
		this.activity = activity;
	}

	public void ok(String pId, String pName, String cId, String cName,
			String arId, String areaName) {
		activity.oldHomeTv.setText(pName + cName);
		activity.nativeProvinceId = pId;
		activity.nativeCityId = cId;
	}
}
