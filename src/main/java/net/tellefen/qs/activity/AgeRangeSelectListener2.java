package net.tellefen.qs.activity;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

class AgeRangeSelectListener2 implements TwoLevelPickerDialog.OnConfirmListener {
	final AgeRangeHost fetcher;

	AgeRangeSelectListener2(AgeRangeHost user) {
		this.fetcher = user;
	}

	public void onConfirm(String age1, String age2) {
		String s = age1 + "-" + age2;
		fetcher.activity.startValue = age1;
		fetcher.activity.endValue = age2;
		int a1 = Integer.parseInt(age1);
		int a2 = Integer.parseInt(age2);
		if (a2 < a1) {
			fetcher.activity.endValue = age1;
			fetcher.activity.startValue = age2;
			s = age2 + "-" + age1;
		} else if (a2 == a1) {
			fetcher.activity.startValue = fetcher.activity.endValue = age1;
			s = age1;
		}
		fetcher.activity.rangeText.setText(s);
		fetcher.activity.rangeChanged = true;
	}
}
