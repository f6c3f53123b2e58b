/*
 * Takes the area chosen through the enclosing AddFriendClickListener. It stores the area id in
 * livePlace, shows the name in placeText, and sets the areaChanged flag on the same activity.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.KvsListener;

class AreaChoiceListener implements KvsListener {

    final AddFriendClickListener filterListener;

    AreaChoiceListener(AddFriendClickListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void choiced(String areaId, String areaName) {
        this.filterListener.activity.livePlace = areaId;
        this.filterListener.activity.placeText.setText(areaName);
        this.filterListener.activity.areaChanged = true;
    }
}
