/*
 * Takes the two ages picked in a two-level dialog, stores them on the popup as an ordered min/max
 * pair and shows the range in the age label.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

class AgeRangeListener implements TwoLevelPickerDialog.OnConfirmListener {

	final SearchConditionPopup owner;

	AgeRangeListener(SearchConditionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm(String first, String second) {
		String choiceText = first + "-" + second;
		owner.minAge = first; owner.maxAge = second;
		int firstNum = Integer.parseInt(first);
		int secondNum = Integer.parseInt(second);
		if (secondNum < firstNum) {
			choiceText = second + "-" + first;
			owner.minAge = second; owner.maxAge = first;
		}
		// Equal picks collapse to one value, so 25 and 25 show "25 岁"; picks of 30 and 22 are
		// swapped to show "22-30 岁".
		if (secondNum == firstNum) {
			choiceText = first;
			owner.maxAge = owner.minAge = first;
		}
		owner.ageSelectText.setText(choiceText + " 岁");
	}

}
