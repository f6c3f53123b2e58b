/*
 * Background loader that reads the visitor list from RelationRepository, pauses 200 ms and posts
 * the list to the UI thread through OtherSeeMeUpdateRunnable.
 */
package net.tellefen.qs.activity;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.utils.RelationRepository;

class OtherSeeMeLoadRunnable implements Runnable {
	final OtherSeeMeActivity activity;

	OtherSeeMeLoadRunnable(OtherSeeMeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<OtherSeeMe> list = RelationRepository.getOtherSeeMeList();
		// A null result becomes an empty list, so the adapter always receives a list.
		if (list == null) {
			list = new ArrayList<OtherSeeMe>();
		}

		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new OtherSeeMeUpdateRunnable(this, list));
	}
}
