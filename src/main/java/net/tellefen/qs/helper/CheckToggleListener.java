/*
 * Flips the popup's checkbox on each click, so the box's change listener shows or hides the popup.
 */
package net.tellefen.qs.helper;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

	final SearchConditionPopup owner;

	CheckToggleListener(SearchConditionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.switchCheck.setChecked(!owner.switchCheck.isChecked());
	}

}
