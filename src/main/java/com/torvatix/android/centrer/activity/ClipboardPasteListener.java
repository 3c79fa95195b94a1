package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.views.EditTextCallback;

final class ClipboardPasteListener implements EditTextCallback {
	final LeaveMessageActivity2 activity;

	ClipboardPasteListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing for empty clipboard text. When sPendingIndex is 2 and the text contains ".jpg" it is treated as a .jpg
	 * URL and sending it needs confirmation; otherwise the text replaces inputEdit's content.
	 */
	public final void onEditTextReady(EditText editText) {
		ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService("clipboard");
		CharSequence clipText;
		if ((clipText = clipboard.getText()) != null && clipText.length() > 0) {
			if (LeaveMessageActivity2.sPendingIndex == 2 && clipText.toString().contains(".jpg")) {
				this.activity.previewPhoto = new ImageView(this.activity);
				ImageLoadTask imageLoadTask = new ImageLoadTask(this.activity.previewPhoto);
				this.activity.previewPhoto.setTag(imageLoadTask);
				// The thumbnail URL replaces everything from the first ".jpg", e.g. a/b.jpg
				// becomes a/b.thumbnail.jpg. Only text containing ".jpg" reaches this branch.
				imageLoadTask
						.execute(new String[]{clipText.toString().substring(0, clipText.toString()
								                                                       .indexOf(".jpg")) +
								".thumbnail.jpg", ""});
				(new AlertDialog.Builder(this.activity))
						.setView(this.activity.previewPhoto)
						.setPositiveButton("\u786e\u5b9a", new SendImageConfirmListener2(
								this,
								clipText))
						.setNegativeButton("\u53d6\u6d88", new CancelImageListener(
								this))
						.setTitle("\u53d1\u9001\u4ee5\u4e0b\u56fe\u7247\uff1f")
						.create()
						.show();
			} else {
				this.activity.inputEdit.setText(clipText);
			}
		}

	}
}
