/*
 * Pastes clipboard text into inputEditText, unless the static lastSelectedIndex is 2. In that case
 * the text is treated as an image address: a thumbnail is loaded into a new ImageView stored in
 * volumeView, and a dialog titled with a send-this-image question is shown, with
 * SendImageClickListener on confirm and CancelClickListener on cancel.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.views.EditTextCallback;

final class PasteListener implements EditTextCallback {
	final CCTVNewsActivity activity;

	PasteListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	@Override
	public final void onEditTextReady(EditText paramEditText) {
		CharSequence localCharSequence = ((ClipboardManager) activity
				.getSystemService("clipboard")).getText();
		// Nothing happens when the clipboard is null or empty.
		if ((localCharSequence == null) || (localCharSequence.length() <= 0))
			return;
		if (CCTVNewsActivity.lastSelectedIndex != 2) {
			activity.inputEditText.setText(localCharSequence);
			return;
		}
		activity.volumeView = new ImageView(activity);
		ImageLoadTask localImageLoadTask = new ImageLoadTask(
				activity.volumeView);
		activity.volumeView.setTag(localImageLoadTask);
		// Everything from the first .jpg onward is replaced, so x/p.jpg becomes x/p.thumbnail.jpg.
		// When .jpg is absent, substring throws and the raw text is loaded instead.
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
				.setView(activity.volumeView)
				.setPositiveButton("确定", new SendImageClickListener(this,
						localCharSequence)).setNegativeButton("取消",
						new CancelClickListener(this)).setTitle("发送以下图片？")
				.create().show();
	}
}
