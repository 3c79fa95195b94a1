/*
 * Confirms a new group from a dialog. The room name comes from the joinNameEdit field in the
 * dialog view, and the adapter's checked rows become selectedIndexes. createRoom runs only if at
 * least one friend is picked.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.torvatix.android.centrer.R;

final class GroupChatInviteListener implements DialogInterface.OnClickListener {
    GroupChatInviteListener(GroupChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    final GroupChatActivity activity;
    private final View view;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.joinNameEdit);
        activity.roomName = editText.getText().toString();

        // Indexes are appended to selectedIndexes, which is not cleared here.
        for (int i = 0; i < activity.adapter.checkStates.size(); i++) {
            if ((Boolean) activity.adapter.checkStates.get(i)) {
                activity.selectedIndexes.add(i);
            }
        }
        // With no selection a hint dialog appears instead; the input dialog is dismissed in both
        // cases.
        if (activity.selectedIndexes.size() == 0) {
            AlertDialog.Builder hintDialog = new AlertDialog.Builder(activity);
            hintDialog.setMessage("请先选择要添加到群组中的好友！");
            hintDialog.show();
        } else {
            GroupChatActivity.createRoom(activity);
        }
        dialog.dismiss();
    }
}
