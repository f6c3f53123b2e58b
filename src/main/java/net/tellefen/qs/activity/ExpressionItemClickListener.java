package net.tellefen.qs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import net.tellefen.qs.adapter.ExpressionAdapter;
import net.tellefen.qs.utils.EmoticonHelper;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressionAdapter adapter;
	final ChatActivity activity;
	ExpressionItemClickListener(ChatActivity activity,ExpressionAdapter adapter){
		this.activity = activity;
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored while overlayView is visible. Any exception is swallowed, including an unknown
		// field name, so a bad item does nothing.
		String filename = adapter.getItem(position);
		try {
			if (activity.overlayView.getVisibility() != View.VISIBLE) {
				if (filename == "delete_expression") { // 删除图标部分
					if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
						int selection = activity.inputEdit.getSelectionStart();
						int mark_chat = 0;
						// With the cursor at 0 nothing is deleted.
						if (selection > 0) {
							String text = activity.inputEdit.getText().toString()
									.substring(0, selection);
							// If the text before the cursor ends in a code starting at the last
							// "[" that EmoticonHelper recognises, the whole code is removed. Otherwise one
							// character is. For example, cursor 9 with "[" at 2 removes 2 to 9.
							mark_chat = text.lastIndexOf("[");
							if (mark_chat != -1) {
								String s = text.substring(mark_chat,
										selection).toString();
								if (EmoticonHelper.containsEmoticon(s)) {
									activity.inputEdit.getEditableText().delete(
											mark_chat, selection);
								} else {
									activity.inputEdit.getEditableText()
											.delete(selection - 1,
													selection);
								}
							} else {
								activity.inputEdit.getEditableText().delete(
										selection - 1, selection);
							}
						}
					}
				} else { // 图标内容
					// The item name is a public static field of EmoticonHelper holding the emoticon string.
					// The built text is appended at the end of the input, not at the cursor.
					Class clazz = Class.forName("net.tellefen.qs.utils.EmoticonHelper");
					Field field = clazz.getField(filename);
					activity.inputEdit.append(EmoticonHelper.buildEmoticonText(activity, (String) field.get(null)));
				}
			}
		} catch (Exception e) {
		}
	}

}
