/*
 * Long-press handler for the friend message list. It records the pressed position, inflates a
 * dialog body with a fixed confirmation text and a hidden checkbox, resolves an avatar drawable,
 * and shows a two-item option dialog. That dialog is driven by OptionListAdapter and
 * DeleteDialogClickListener. The views and drawable stored on the activity are read later, when
 * the delete-confirmation dialog is built.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.FriendMessage;

final class FriendMessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final FriendMessageActivity activity;

    FriendMessageLongClickListener(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // unreadCount is reused to hold the selected row index. The option adapter and both dialog
        // listeners read it instead of receiving the position.
        activity.unreadCount = position;
        activity.inflater = LayoutInflater.from(activity);
        activity.rootView = activity.inflater.inflate(R.layout.dialog_back_to_main, null);

        activity.subtitleText = (TextView) activity.rootView.findViewById(R.id.subTitle);
        activity.timeText = (TextView) activity.rootView.findViewById(R.id.time_in_dialog);
        activity.timeText.setText("你确定要删除此条消息?");

        activity.selectBox = (CheckBox) activity.rootView.findViewById(R.id.select_box);
        activity.selectBox.setVisibility(View.GONE);

        activity.keyword = ((FriendMessage) activity.messages.get(position)).getImageUrl();
        // A null image URL skips loading, so avatar keeps whatever bitmap an earlier long-press
        // left in it.
        if (activity.keyword != null) {
            activity.avatar = ImageLoader.loadBitmap(activity.keyword);
        }
        // Without an avatar bitmap, the bundled default header image is decoded and used instead.
        if (activity.avatar != null) {
            activity.avatarDrawable = new BitmapDrawable(activity.getResources(), activity.avatar);
        } else {
            activity.avatarBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.context_def_header);
            activity.avatarDrawable = new BitmapDrawable(activity.getResources(), activity.avatarBitmap);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
        builder.setTitle("提示");
        builder.setAdapter(new OptionListAdapter(activity), new DeleteDialogClickListener(this));
        builder.create().show();
        // Returning true consumes the long press, so the list does not also treat it as a
        // normal item click.
        return true;
    }
}
