/*
 * Stores the code of the picked blood type on MyInfoAdapter for getBloodType. The row and the
 * adapter's values get the picked text with the 型 suffix, and the adapter is marked modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.KvsListener;

class BloodTypeChoiceListener implements KvsListener {
     final MyInfoItemClickListener parent;

    BloodTypeChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String code, String text) {
        this.parent.adapter.bloodType = code;
        this.parent.holder.content.setText(text + "型");
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        this.parent.adapter.modified = true;
    }
}
