/*
 * Handles the confirm dialog for a home-area change: confirming uploads the new province and
 * refreshes the recommendation list, and both answers clear the home activity's dayJudged flag.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.ChangeAreaEntity;
import net.tellefen.qs.fragment.PredestineFragment;
import net.tellefen.qs.listener.SimpleClickListener;

class ChangeAreaConfirmListener implements SimpleClickListener {

	final HomeAreaChangeHandler owner;
	final ChangeAreaEntity entity;

	ChangeAreaConfirmListener(HomeAreaChangeHandler owner, ChangeAreaEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void ok() {
		// The profile upload is queued on the UI thread and not awaited, so the list refresh below
		// runs without its result.
		owner.homeActivity.runOnUiThread(new ProfileUpdateTask(this));
		PredestineFragment fragment = (PredestineFragment) owner.homeActivity.getSupportFragmentManager().findFragmentByTag("RecommendFragment");
		// The refresh is skipped when no fragment with that tag is attached.
		if (fragment != null) {
			fragment.refreshByProvince(entity.getCurrent_province_id);
		}
		owner.homeActivity.dayJudged = false;
	}

	@Override
	public void cancle() {
		owner.homeActivity.dayJudged = false;
	}

}
