/*
 * Receives the two values confirmed in the picker and stores them on the owning activity as an
 * ordered minimum and maximum age. It then shows the range text and marks the age as chosen.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

class AreaPickerCallback implements TwoLevelPickerDialog.OnConfirmListener {

	final AboutAddFriendClickListener aboutAddFriendListener;

	AreaPickerCallback(AboutAddFriendClickListener aboutAddFriendListener) {
		this.aboutAddFriendListener = aboutAddFriendListener;
	}


	@Override
	public void onConfirm(String firstText, String secondText) {
		String theAge = firstText + "-" + secondText;
		aboutAddFriendListener.aboutAddFriendActivity.ageMin = firstText;
		aboutAddFriendListener.aboutAddFriendActivity.ageMax = secondText;
		// Both values must parse as decimal integers. A non-numeric pick throws
		// NumberFormatException after ageMin and ageMax were already set in picked order.
		int first = Integer.parseInt(firstText);
		int second = Integer.parseInt(secondText);
		// Example: picking 30 then 20 swaps the values, giving ageMin 20, ageMax 30 and the text
		// "20-30". Picking 25 twice shows just "25".
		if (second < first) {
			aboutAddFriendListener.aboutAddFriendActivity.ageMin = secondText;
			aboutAddFriendListener.aboutAddFriendActivity.ageMax = firstText;
			theAge = secondText + "-" + firstText;
		} else if (second == first) {
			aboutAddFriendListener.aboutAddFriendActivity.ageMin = firstText;
			aboutAddFriendListener.aboutAddFriendActivity.ageMax = firstText;

			theAge = firstText;
		}
		aboutAddFriendListener.aboutAddFriendActivity.ageText.setText(theAge);

		aboutAddFriendListener.aboutAddFriendActivity.ageSelected = true;
	}
}
