/*
 * Shows a chosen nickname on the clicked row and always stores it at index 0 of the adapter's
 * values, where getNickname reads it. The adapter is then marked modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.SingleStringListener;

class NicknameChoiceListener implements SingleStringListener {
     final MyInfoItemClickListener parent;

    NicknameChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String str) {
        this. parent.holder.content.setText(str);
        this.parent.adapter.values.remove(0);
        this.parent.adapter.values.add(0, str);
        this.parent.adapter.modified = true;
    }
}
