/*
 * Stores a picked height as the raw string in MyInfoAdapter.height, which getHeight returns. The
 * row and the values list get the display form, so "170" shows as "170 cm". The adapter is then
 * marked modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.SingleStringListener;

class HeightChoiceListener implements SingleStringListener {
     final MyInfoItemClickListener parent;

    HeightChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String str) {
        this.parent.adapter.height = str;
        this.parent.holder.content.setText(str + " cm");
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        this.parent.adapter.modified = true;
    }
}
