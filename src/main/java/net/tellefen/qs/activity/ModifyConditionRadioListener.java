/*
 * Keeps one condition radio button showing its check drawable. On each change, the previous
 * selectedRadio loses its compound drawables, then the button matching the new id is passed to
 * showCheckedRadio.
 */
package net.tellefen.qs.activity;

import android.widget.RadioGroup;

import net.tellefen.tcdsy.R;

class ModifyConditionRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ModifyConditionActivity activity;

	ModifyConditionRadioListener(ModifyConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// selectedRadio can be null before any selection has been made, hence the guard.
		if (activity.selectedRadio != null) {
			activity.selectedRadio.setCompoundDrawables(null, null, null, null);
		}
		switch (checkId) {
		case R.id.setting_lover_woman_condition_rb_1:
			activity.showCheckedRadio(activity.conditionRb1);
			break;
		case R.id.setting_lover_woman_condition_rb_2:
			activity.showCheckedRadio(activity.conditionRb2);
			break;
		case R.id.setting_lover_woman_condition_rb_3:
			activity.showCheckedRadio(activity.conditionRb3);
			break;
		case R.id.setting_lover_woman_condition_rb_4:
			activity.showCheckedRadio(activity.conditionRb4);
			break;
		case R.id.setting_lover_woman_condition_rb_5:
			activity.showCheckedRadio(activity.conditionRb5);
			break;
		case R.id.setting_lover_woman_condition_rb_6:
			activity.showCheckedRadio(activity.conditionRb6);
			break;
		// An unknown id only clears the old drawable, so no button shows a check.
		default:
			break;
		}
	}
}
