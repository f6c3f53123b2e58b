/*
 * Copies the location picker's choice onto the popup: the id becomes the area filter and the name
 * fills the area label.
 */
package net.tellefen.qs.helper;

import net.tellefen.qs.listener.KvsListener;

class AreaChoiceListener implements KvsListener {

	final SearchConditionPopup owner;

	AreaChoiceListener(SearchConditionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void choiced(String id, String name) {
		owner.areaId = id; owner.areaSelectText.setText(name);
	}

}
