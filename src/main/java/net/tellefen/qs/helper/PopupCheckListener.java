/*
 * Ties the popup to the checkbox state: checking shows it as a drop-down under that box, and
 * unchecking dismisses it.
 */
package net.tellefen.qs.helper;

import android.widget.CompoundButton;

class PopupCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SearchConditionPopup owner;

	PopupCheckListener(SearchConditionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.popupWindow.showAsDropDown(buttonView);
		} else {
			owner.popupWindow.dismiss();
		}
	}

}
