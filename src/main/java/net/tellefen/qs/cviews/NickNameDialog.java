/*
 * Centered dialog for entering a nickname of at most 7 characters. It has a live character counter
 * and hands the text to a SingleStringListener on OK. LengthLimitFilter enforces the limit and
 * writes the counter through the package-visible sizeIndicator. Cancel and outside taps close the
 * dialog without any callback.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

public class NickNameDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SingleStringListener listener;
    private EditText input;

    /**
     * Package-private so that LengthLimitFilter can update the counter text from the same package.
     */
    TextView sizeIndicator;

    public NickNameDialog(Context context, SingleStringListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.change_nick_dialog);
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
        input = (EditText) findViewById(R.id.et_input_dialog_content);
        sizeIndicator = (TextView)findViewById(R.id.size);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // setFilters replaces any filters declared in the layout, so this length filter is the
        // only one on the field.
        input.setFilters(new InputFilter[]{new LengthLimitFilter(this)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Empty input keeps the dialog open and shows a toast. Otherwise the dialog closes
                // first, and then the optional listener receives the text.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    dismiss();
                    if (listener != null) {
                        listener.choiced("" + input.getText().toString());
                    }
                }else {
                    ToastUtil.showToast("请输入内容");
                }
                break;
            default:
                break;
        }
    }

}
