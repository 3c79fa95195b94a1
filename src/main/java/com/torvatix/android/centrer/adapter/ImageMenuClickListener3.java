package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

/**
 * Menu for editable images. The URL is read from the view tag stored under the picture view's
 * id, so the code that sets it must use the same key. 0 copies it with pasteMode 2, 1 opens
 * the friend list in mode 2, 2 saves it.
 */
final class ImageMenuClickListener3 implements
		android.content.DialogInterface.OnClickListener {

    final MessageMenuHandler handler;
    private final View view;

	ImageMenuClickListener3(MessageMenuHandler handler,
			View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (i) {
		case 0:
			MessageAdapter.copyToClipboard((String) ((ImageView) view).getTag(R.id.tv_chatImageView1), handler.adapter.context);
			LeaveMessageActivity3.pasteMode = 2;
			break;
		case 1:
			handler.adapter.openFriendList(2, (String) ((ImageView) view).getTag(R.id.tv_chatImageView1));
			break;
		case 2:
			final String url =  (String) ((ImageView) view).getTag(R.id.tv_chatImageView1);
			// Saving runs on its own thread, and the toast shows without waiting for it.
			new SaveImageThread(this, url).start();
			Toast.makeText(handler.adapter.context, "图片保存至"+Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/文件夹", 1000).show();
			break;
		}
	}
}
