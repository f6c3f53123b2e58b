/*
 * Takes the two values confirmed in a two-level picker and orders them so the smaller one lands in
 * heightMin and the larger in heightMax. It then writes the range text and flags the owning
 * activity's range as changed.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

class AgeRangeSelectListener2 implements TwoLevelPickerDialog.OnConfirmListener {
	final AboutAddFriendClickListener2 fetcher;

	AgeRangeSelectListener2(AboutAddFriendClickListener2 user) {
		this.fetcher = user;
	}

	public void onConfirm(String age1, String age2) {
		String s = age1 + "-" + age2;
		fetcher.activity.heightMin = age1;
		fetcher.activity.heightMax = age2;
		// Both picks must parse as integers, or NumberFormatException is thrown after the min and
		// max fields were already set.
		int a1 = Integer.parseInt(age1);
		int a2 = Integer.parseInt(age2);
		// For example, picks "30" and "25" give min "25", max "30" and text "25-30", while "28"
		// and "28" give the text "28".
		if (a2 < a1) {
			fetcher.activity.heightMax = age1;
			fetcher.activity.heightMin = age2;
			s = age2 + "-" + age1;
		} else if (a2 == a1) {
			fetcher.activity.heightMin = fetcher.activity.heightMax = age1;
			s = age1;
		}
		fetcher.activity.heightText.setText(s);
		fetcher.activity.rangeChanged = true;
	}
}
