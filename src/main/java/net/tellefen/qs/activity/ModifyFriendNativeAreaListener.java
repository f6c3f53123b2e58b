/*
 * Area picker callback that shows the province, city and area names joined without separators in
 * nowHomeTv and stores all three ids on the activity.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.AreaListener;

class ModifyFriendNativeAreaListener implements AreaListener {
	final ModifyFriendActivity activity;

	ModifyFriendNativeAreaListener(ModifyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void ok(String pId, String pName, String cId, String cName,
			String arId, String aName) {
		activity.nowHomeTv.setText(pName + cName + aName);
		activity.provinceId = pId;
		activity.cityId = cId;
		activity.occupationArea = arId;
	}
}
