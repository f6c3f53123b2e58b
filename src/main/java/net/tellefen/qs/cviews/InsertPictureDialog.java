package net.tellefen.qs.cviews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.tellefen.qs.utils.PictureUtils;
import net.tellefen.tcdsy.R;

/**
 * Shows a centered dialog with two choices that hand the stored Activity to PictureUtils: one
 * picks a local picture and the other takes a new one. The constructor sets the layout and the
 * window, onCreate wires both buttons, and each click dismisses the dialog before it starts the
 * picture action.
 */
public class InsertPictureDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    public InsertPictureDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        // The transparent window background leaves only the layout's own drawing visible, and a
        // touch outside the dialog cancels it without starting either action.
        setContentView(R.layout.insert_picture_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch, so nothing happens and the dialog stays
        // open.
        switch (v.getId()) {
            case R.id.local_picture:
                dismiss();
                PictureUtils.pickLocalPicture(activity);
                break;
            case R.id.take_picture:
                dismiss();
                PictureUtils.takePicture(activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.take_picture).setOnClickListener(this);
        findViewById(R.id.local_picture).setOnClickListener(this);
    }
}
