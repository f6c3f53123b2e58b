/*
 * Centered yes/no dialog with two HTML-formatted messages. The button choice is reported to an
 * optional SimpleClickListener after the dialog closes.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.tcdsy.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SimpleClickListener listener;
    /**
     * Both default to empty strings, but the constructor always overwrites them with its
     * arguments.
     */
    private String up = "";
    private String down = "";

    public ConfirmDialog(Context context, String up, String down, SimpleClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.up = up;
        this.down = down;
        setContentView(R.layout.personal_letter_filter_unread_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
        this.setCanceledOnTouchOutside(true);//设置点击外部可消失
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Html.fromHtml turns markup such as bold tags into styled spans, so callers pass HTML
        // text rather than plain text.
        Spanned upSpan = Html.fromHtml(up);
        Spanned downSpan = Html.fromHtml(down);
        ((TextView)findViewById(R.id.dialog_message_up)).setText(upSpan);
        ((TextView)findViewById(R.id.dialog_message_down)).setText(downSpan);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then call the listener, so listener code runs with the
        // dialog already closed. A null listener just means the dialog only closes; outside taps
        // also close it without any callback.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (listener != null)
                    listener.cancle();
                break;
            case R.id.btn_ok:
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
                break;
            default:
                break;
        }
    }
}
