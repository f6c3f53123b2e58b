/*
 * Wraps any layout that contains btn_ok and btn_cancel in a dialog with a transparent window.
 * Either button closes the dialog and then calls the listener's ok or cancle.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.tcdsy.R;

/**
 * 显示给定布局的对话框，btn_ok 和 btn_cancel 交给 listener
 */
public class ServiceQuestionDialog extends Dialog implements View.OnClickListener {
    private SimpleClickListener listener;

    public ServiceQuestionDialog(Context context, int layoutRes, SimpleClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(layoutRes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both ids must exist in layoutRes, otherwise findViewById returns null here.
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_ok) {
            listener.ok();
        } else {
            listener.cancle();
        }
    }
}
