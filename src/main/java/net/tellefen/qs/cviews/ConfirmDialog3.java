/*
 * Shows a title, two body texts and two buttons, with every text passed to the constructor. The
 * texts are stored at construction and applied to the views in onCreate. Either button closes the
 * dialog first and then calls cancle or ok on the listener when one was given.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.tcdsy.R;

/**
 * 最简单的对话框，标题，两个按钮，无输入
 */
public class ConfirmDialog3 extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * The empty defaults are always replaced by the constructor arguments, even when those are
     * null.
     */
    private String title = "";
    private CharSequence bodyUp = "";
    private CharSequence bodyBottom = "";
    private String cancelText = "";
    private String okText = "";
    private SimpleClickListener listener;

    public ConfirmDialog3(Context context, String title,
                          CharSequence bodyUp, CharSequence bodyBottom, String cancelText, String okText, SimpleClickListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        this.title = title;
        this.bodyUp = bodyUp;
        this.bodyBottom = bodyBottom;
        this.cancelText = cancelText;
        this.okText = okText;

        // Setting the layout here lets onCreate find the text views and buttons by id.
        setContentView(R.layout.simple_base_receive_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                // The dialog is dismissed before the callback, so a listener that opens another
                // dialog does so after this one is gone.
                ConfirmDialog3.this.dismiss();
                if (listener != null) {
                    listener.cancle();
                }
                break;
            case R.id.btn_ok:
                ConfirmDialog3.this.dismiss();
                if (listener != null) {
                    listener.ok();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        TextView tv_bodyUp = (TextView) findViewById(R.id.dialog_body_up);
        tv_bodyUp.setText(bodyUp);
        TextView tv_bodyBottom = (TextView) findViewById(R.id.dialog_body_bottom);
        tv_bodyBottom.setText(bodyBottom);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setText(cancelText);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(okText);
        // The buttons are looked up again by id only to attach this click handler.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

    }

}
