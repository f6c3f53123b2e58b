/*
 * Opens the detail of a visitor list item. It stores the clicked OtherSeeMe on the activity and
 * starts the packed intent for a result with request code 1017.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.utils.CMethod;

class OtherSeeMeItemClickListener implements AdapterView.OnItemClickListener {
	final OtherSeeMeActivity activity;

	OtherSeeMeItemClickListener(OtherSeeMeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Positions at or beyond the adapter count are ignored.
		if (activity.adapter.getCount() > position) {
			OtherSeeMe obj = (OtherSeeMe) activity.adapter.getItem(position);
			activity.seeMeUser = obj;
			Intent intent = CMethod.packOtherSeeMeIntent(activity, obj,
					"from_other_seeme", false);
			activity.startActivityForResult(intent, 1017);
		}
	}
}
