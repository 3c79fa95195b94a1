/*
 * Handles the delete key in a text field inside the activity's inputContainer. When the cursor
 * sits at position zero, it finds the field's index among the container's children and removes
 * whatever stands just before it. If that is another text field, the current field is removed and
 * focus moves back. If it is an image or another item, that item is removed from the container and
 * from imageViews or voiceViews.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ActivityMultiRoomBackspaceKeyListener implements View.OnKeyListener {
	final ActivityMultiRoom activity;
	private final EditText editText;

	ActivityMultiRoomBackspaceKeyListener( ActivityMultiRoom activity, EditText editTextP ){
		this.activity = activity;
		this.editText = editTextP;
	}
	
	// 当删除键按下后
	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		if ((event.getAction() == 0)
				&& (keyCode == KeyEvent.KEYCODE_DEL)){
			// Only acts when the selection ends at 0, meaning nothing is left to delete inside the
			// field itself; index 0 has nothing before it, so the loop just stops.
			if (editText.getSelectionEnd() == 0) {
				int i = 0;
				while (true) {
					// 如果已经遍历最后一个还没找到
					if (i >= activity.inputContainer.getChildCount()) {
						break;
					}
					// 如果发现
					if (editText == activity.inputContainer.getChildAt(i)) {
						// 第一个子项前面没有可删除的项
						if (i == 0) {
							break;
						}
						// 如果想要删除的View前面是一个EditText
						if (activity.inputContainer.getChildAt(i - 1) instanceof EditText) {
							// 把焦点换到前一个EditText
							activity.inputContainer.getChildAt(i - 1).requestFocus();
							// 删除当前EditText
							activity.inputContainer.removeViewAt(i);
							// 取消它和Edit的映射
							activity.inputFields.remove(editText);
							break;
						}
						// 否则删除前面的图片或语音项
						if (activity.inputContainer.getChildAt(i - 1) instanceof ImageView) {
							activity.imageViews.remove((ImageView) activity.inputContainer
									.getChildAt(i - 1));
						} else {
							activity.voiceViews.remove((LinearLayout) activity.inputContainer
									.getChildAt(i - 1));
						}
						activity.inputContainer.removeViewAt(i - 1);
						break;
					}
					i++;
				}
			}
		}
		// Returning false lets the key event go on to the field's normal handling.
		return false;
	}
}
