/*
 * Shows short toasts on the application context. showResToast and showToast create a new Toast on
 * each call, while showReusableToast keeps one static Toast and changes only its text before
 * showing it.
 */
package net.tellefen.qs.utils;

import android.widget.Toast;

import net.tellefen.date.DateApplication;

public class ToastUtil {

	static Toast toast;
	
	public static void showResToast(int res){
		Toast.makeText(DateApplication.getAppContext(), res, Toast.LENGTH_SHORT).show();
	}
	
	public static void showReusableToast(String text){
		if (toast == null) {
			toast = Toast.makeText(DateApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        } else {
        	toast.setText(text);
        }
		toast.show();
	}
	

	public static void showToast(String text){
		Toast.makeText(DateApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
}
