/*
 * Takes the two heights picked in a two-level dialog, stores them on the popup as an ordered
 * min/max pair and shows the range in the height label.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

class HeightRangeListener implements TwoLevelPickerDialog.OnConfirmListener {

	final SearchConditionPopup owner;

	HeightRangeListener(SearchConditionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm(String first, String second) {
		String choiceText = first + "-" + second;
		owner.minHeight = first; owner.maxHeight = second;
		int firstNum = Integer.parseInt(first);
		int secondNum = Integer.parseInt(second);
		if (secondNum < firstNum) {
			choiceText = second + "-" + first;
			owner.maxHeight = first; owner.minHeight = second;
		}
		// Picks of 170 and 160 show "160-170 cm"; equal picks such as 165 and 165 show "165 cm".
		if (secondNum == firstNum) {
			choiceText = first;
			owner.maxHeight = owner.minHeight = first;
		}
		owner.heightSelectText.setText(choiceText + " cm");
	}

}
