/*
 * Pastes clipboard text into the multi-room screen's inputEdit, unless the static selectedIndex is
 * 2. In that case the text is treated as an image address: a thumbnail is loaded into a new
 * previewImage, and a dialog asks whether to send it. On confirm, the text is handed to
 * MessageSendDialogListener.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.views.EditTextCallback;

final class MultiRoomPasteListener implements EditTextCallback {
	MultiRoomPasteListener(ActivityMultiRoom paramActivityMultiRoom) {
        this.activity = paramActivityMultiRoom;
    }

    final ActivityMultiRoom activity;

	@Override
	public final void onEditTextReady(EditText paramEditText) {
		CharSequence localCharSequence = ((ClipboardManager) activity
				.getSystemService("clipboard")).getText();
		// A null or empty clipboard leaves the input unchanged.
		if ((localCharSequence == null) || (localCharSequence.length() <= 0))
			return;
        if (ActivityMultiRoom.selectedIndex != 2) {
            activity.inputEdit.setText(localCharSequence);
			return;
		}
        activity.previewImage = new ImageView(activity);
        ImageLoadTask localImageLoadTask = new ImageLoadTask(activity.previewImage);
        activity.previewImage.setTag(localImageLoadTask);
		// Text containing .jpg, such as a/b.jpg, loads a/b.thumbnail.jpg. Without .jpg, indexOf
		// returns -1, substring throws, and the catch loads the raw text instead.
		try {
			String str = localCharSequence.toString().substring(0,
					localCharSequence.toString().indexOf(".jpg"))
					+ ".thumbnail.jpg";
			localImageLoadTask.execute(new String[] { str, "" });
		} catch (Exception localException) {
			localImageLoadTask.execute(new String[] {
					localCharSequence.toString(), "" });
		}
		new AlertDialog.Builder(activity)
                .setView(activity.previewImage)
                .setPositiveButton("确定", new MessageSendDialogListener(this, localCharSequence))
                .setNegativeButton("取消", new EmptyClickListener(this))
                .setTitle("发送以下图片？").create().show();
	}
}
