/*
 * Builds a dialog from the find_pw_dialog layout and shows it as soon as it is constructed. Its OK
 * button calls OnRightChoice and its cancel button calls OnLeftChoice on the given listener, and
 * either click then closes the dialog. The Dialog sits in a static field shared by all instances,
 * so each construction replaces it, and onClick dismisses whichever dialog that field holds at
 * click time.
 */
package net.tellefen.qs.cviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import net.tellefen.qs.listener.DoubleChoiceListener;
import net.tellefen.tcdsy.R;

public class FindPasswordDialog implements View.OnClickListener {

	private View contentView;   	//对话框布局view
	public static Dialog dialog;		//对话框
	private Button findButton;  	//确定按钮
	private Button cancelButton;  	//取消按钮
	private DoubleChoiceListener choiceListener;		//按钮点击回调

	public FindPasswordDialog(Activity ac, DoubleChoiceListener initDoubleChoiceListener) {
		//初始化各种数据
		contentView = ((LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.find_pw_dialog, null);
        // The dialog uses the app's R.style.dialog theme, and the inflated view is attached to it
        // before the buttons are looked up inside that view.
        dialog = new Dialog(ac, R.style.dialog);
        choiceListener = initDoubleChoiceListener;
		dialog.setContentView(contentView);
		bindButtons();		//初始化按钮，并设置按钮事件监听
		if (ac!=null) {			//显示对话框
			dialog.show();
		}
	}
	
	// 初始化按钮，并设置按钮事件监听
	private void bindButtons() {
		findButton = (Button)contentView.findViewById(R.id.find_dialog_ok);
		cancelButton = (Button)contentView.findViewById(R.id.find_dialog_cancle);
		findButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	// 实现OnClickListener接口，处理点击事件
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.find_dialog_ok:
				// With a null listener the button still closes the dialog, and nothing else
				// happens.
				if (choiceListener!=null) {
					choiceListener.OnRightChoice();		//如果监听接口值不为空则按照接口定义执行
				}
				dialog.dismiss();	//对话框关闭
				break;
			case R.id.find_dialog_cancle:
				if (choiceListener!=null) {
					choiceListener.OnLeftChoice();
				}
				dialog.dismiss();
				break;
		}
	}
}
