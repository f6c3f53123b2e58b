/*
 * Builds a loading dialog with a centred, transparent-background window from a loading layout that
 * holds a message text and a delete image. The delete image's click goes to a ViewClickListener
 * that is given this instance. The constructor sets everything up once. show and showMessage fill
 * in the text, falling back to the default loading string when the message is empty, and then
 * display the dialog; dismiss hides it. Both act only while the activity is not finishing. Back
 * and outside touches cannot cancel the dialog, so callers must dismiss it themselves.
 */
package net.tellefen.qs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

/**
 * 加载中的对话框帮助类
 * 
 */
public class LoadingDialog {

	private static int defaultWidth = 100;
	private static int defaultHeight = 100;

	private Activity activity;
	private TransparentDialog dialog;
	private final TextView messageView;
	private LayoutInflater inflater;

	/**
	 * 
	 * @param activity
	 *            Used as the context.
	 */
	public LoadingDialog(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.loading_dialog_layout,
				null);

		// TransparentDialog's constructor never reads its width and height arguments, so these
		// zeros have no effect on the dialog's size.
		dialog = new TransparentDialog(activity, 0, 0,
				dialogView, R.style.Translucent_NoTitle);

		messageView = (TextView) dialogView.findViewById(R.id.loading_message);
		dialogView.findViewById(R.id.delete_img).setOnClickListener(
				new ViewClickListener(this));

		dialog.setCancelable(false); // 用返回键不取消
		dialog.setCanceledOnTouchOutside(false); // 点击外部不取消

		// The same view was already set in TransparentDialog's constructor; this call sets it
		// again with MATCH_PARENT layout parameters.
		dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * @see LoadingDialog#showMessage
	 */
	public void show() {
		showMessage(null);
	}

	/**
	 * Shows the loading dialog with a message
	 * 
	 * @param resid
	 *            Resource ID of the string. It will be converted to string and
	 *            fed to {@link #showMessage(String)}.
	 */
	public void showMessage(int resid) {
		showMessage(activity.getResources().getString(resid));
	}

	/**
	 * Shows the loading dialog.
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		if (activity != null && !activity.isFinishing()) {
			if (!CMethod.isEmpty(message)) {
				messageView.setText(message);
			} else {
				messageView.setText(R.string.loading_text);
			}
			// Any exception from showing the dialog is printed and swallowed, so callers never see
			// a failure here.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		if (activity != null && !activity.isFinishing()) {
			if (dialog.isShowing()) {
                dialog.dismiss();
            }
		}
	}

	class TransparentDialog extends Dialog {
		public TransparentDialog(Context context, int width, int height,
				View layout, int style) {
			super(context, style);
			setContentView(layout);
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setAttributes(params);
		}
	}
}
