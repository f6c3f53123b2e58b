/*
 * Stores a picked weight as the raw string in MyInfoAdapter.weight, which getWeight returns. The
 * row and the values list get it with the 斤 suffix, so "120" shows as "120 斤". The adapter is then
 * marked modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.SingleStringListener;

class WeightChoiceListener implements SingleStringListener {
     final MyInfoItemClickListener parent;

    WeightChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String str) {
        this.parent.adapter.weight = str;
        this.parent.holder.content.setText(str + " 斤");
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        this.parent.adapter.modified = true;
    }
}
