/*
 * Builds its layout in code: the edit box takes the row's spare width through weight 1 and the
 * send button keeps its natural size. A send click passes the text to the InputSubmitListener and
 * closes the dialog only when it holds something besides whitespace.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input dialog: an edit box and a send button that hands the text to the listener.
 */
public class InputView extends Dialog implements View.OnClickListener {
    private final InputSubmitListener listener;
    private final EditText editText;

    public InputView(Context context, InputSubmitListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        editText = new EditText(context);
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(this);
        layout.addView(send);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String text = editText.getText().toString();
        if (text.trim().length() > 0) {
            // The untrimmed text is passed on, so leading and trailing spaces reach the listener;
            // a blank entry keeps the dialog open.
            listener.onSubmit(text);
            dismiss();
        }
    }

    public interface InputSubmitListener {
        void onSubmit(String text);
    }
}
