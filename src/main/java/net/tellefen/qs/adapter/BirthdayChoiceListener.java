/*
 * Handles a birthday chosen in the single-string dialog. It shows the date on the row and lets the
 * adapter store it and recompute the age. It then sets the constellation derived from the date and
 * redraws the list so the age and constellation rows show the new values.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;

class BirthdayChoiceListener implements SingleStringListener {
     final MyInfoItemClickListener parent;

    BirthdayChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String str) {
        this. parent.holder.content.setText(str);
        this.parent.adapter.setBirthday(str);
        this.parent.adapter.setConstellation(CMethod.getConstellation(str));
        this.parent.adapter.notifyDataSetChanged();
        this.parent.adapter.modified = true;
    }
}
