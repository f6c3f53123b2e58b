package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.KvsListener;

class Option10ChoiceListener implements KvsListener {
     final MyInfoItemClickListener parent;

    Option10ChoiceListener(MyInfoItemClickListener myInfoItemClickListener) {
        this.parent = myInfoItemClickListener;
    }

    @Override
    public void choiced(String code, String text) {
        // Row 10 keeps the code; the text goes to the row view and to values.
        this.parent.adapter.option10Code = code;
        this.parent.holder.content.setText(text);
        this.parent.adapter.values.set(this.parent.position, this.parent.holder.content.getText().toString());
        this.parent.adapter.modified = true;
    }
}
