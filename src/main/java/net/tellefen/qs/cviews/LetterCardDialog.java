/*
 * Builds a one-button dialog from a fixed layout. The constructor fills the title, the upper and
 * lower body text and the OK label, and hides the cancel button. It routes OK taps to onClick,
 * which closes the dialog before notifying the listener.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.tellefen.qs.listener.SingleChoiceListener;
import net.tellefen.tcdsy.R;

/**
 * 写信卡对话框：标题、两行文字和一个确定按钮
 */
public class LetterCardDialog extends Dialog implements View.OnClickListener {
    private SingleChoiceListener listener;

    public LetterCardDialog(Context context, String title, String tip, String text, String okText, SingleChoiceListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.simple_base_receive_dialog);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own drawables show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_body_up)).setText(tip);
        ((TextView) findViewById(R.id.dialog_body_bottom)).setText(text);
        ((TextView) findViewById(R.id.btn_ok)).setText(okText);
        // The shared layout has a cancel button; hiding it with GONE leaves OK as the only button.
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before choiced() runs, so the callback sees it already closed.
        dismiss();
        listener.choiced();
    }
}
