/*
 * Carries out a confirmed delete of a local program in MyinformationActivity. It clears the
 * program's play and local flags in mediaContactTable, saves the list's scroll state, and then
 * starts the removal animation for the row.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.db.LocalDataStore;

final class DeleteOkListener implements DialogInterface.OnClickListener {

    final DeleteConfirmListener parent;

    private final int position;

    private final View view;
    DeleteOkListener(final DeleteConfirmListener listener, final int position, final View view) {
        parent = listener;
        this.position = position;
        this.view = view;
    }

    @Override public final void onClick(final DialogInterface arg0, final int arg1) {
        // The database helper is created lazily on the activity, so whichever listener or handler
        // runs first builds it and the rest reuse it.
        if (parent.parent.activity.dbHelper == null) {
            parent.parent.activity.dbHelper = new LocalDataStore(parent.parent.activity);
        }
        // Only rows with local=1 match, the same flag MyinformationItemLongClickListener checks
        // before it offers the delete.
        parent.parent.activity.dbHelper.executeSql("update mediaContactTable set isplay=0 ,local=0 where programid = ? and local=?",
                new String[] { parent.parent.activity.mediaItems.get(position).getId()+"","1"});
        // This is saved before the item goes, so that case 2 of MyinformationUiHandler can restore
        // the scroll position with listState afterwards.
        parent.parent.activity.listState = parent.parent.activity.listView.onSaveInstanceState();
        MyinformationActivity.startRemoveAnimation(parent.parent.activity,parent.parent.activity.mediaItems, view, position);
    }
}
