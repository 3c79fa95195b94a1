/*
 * Acts on a choice from the menu that MessageMenuHandler shows for an unselected, non-editable
 * image message. The case number is the item's index in R.array.array_menu_image3. Choice 0
 * confirms and then deletes with an animated row removal. Choices 1 to 3 take the image URL from
 * the view tag and copy it, pass it to the adapter's friend list in mode 2, or hand it to a
 * SendRequestThread.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ImageSaveMenuClickListener implements
		android.content.DialogInterface.OnClickListener {

    final MessageMenuHandler handler;
    private final View view;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    private final View parentView;
    /**
     * Index into list, passed through the confirm listener to the row-removal animation.
     */
    private final int position;

	ImageSaveMenuClickListener(MessageMenuHandler handler, View view, ItemInfo2 item, ListView listView, List list, View parentView, int position) {
		this.handler = handler;
		this.view = view;
		this.item = item;
		this.listView = listView;
		this.list = list;
		this.parentView = parentView;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (i) {

		
		case 0:
			
			// Nothing is deleted unless the positive button is pressed.
			AlertDialog.Builder builder = new AlertDialog.Builder(handler.adapter.context)
					.setMessage(R.string.notice_confirm_delete)
					.setPositiveButton("确定",new ImageDeleteConfirmListener3(this, item, this.listView, this.list, this.parentView, this.position))
					.setNegativeButton("取消",new EmptyDialogClickListener(this));				
			builder.show();
			break;
		case 1:
			// The URL tag is stored under the picture view's id, so the code that sets it must
			// use that key.
			MessageAdapter.copyToClipboard((String) ((ImageView) this.view).getTag(R.id.tv_chatImageView1), handler.adapter.context);
			// Image copies set pasteMode 2, while the text menus set 1.
			LeaveMessageActivity3.pasteMode = 2;
			break;
		case 2:
			handler.adapter.openFriendList(2, (String) ((ImageView) view).getTag(R.id.tv_chatImageView1));
			break;
		case 3:
			
			final String url =  (String) ((ImageView) view).getTag(R.id.tv_chatImageView1);
			// The toast below appears as soon as the thread starts, without waiting for it to
			// finish.
			new SendRequestThread(this, url).start();
			Toast.makeText(handler.adapter.context, "图片保存至"+Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/文件夹", 1000).show();
			break;
		}
	}
}
