/*
 * Runs when the user confirms deleting a file message. It reaches the ChatAdapter through the
 * FileMenuClickListener2 and FileLongClickListener2 that created it, hands the message to
 * sendItemMessage, and then starts the row animation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class FileDeleteConfirmListener2
  implements DialogInterface.OnClickListener
{
  final FileMenuClickListener2 owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    ChatAdapter.sendItemMessage(owner.owner.fragment, message);
    // The list state is captured after sendItemMessage returns and is passed on with the row view
    // and the position recorded at long-press time.
    Parcelable instanceState = owner.owner.fragment.listView.onSaveInstanceState();
    int firstVisiblePosition = owner.owner.fragment.listView.getFirstVisiblePosition();
    ChatAdapter.startItemAnimation(owner.owner.fragment, owner.owner.fragment.items, view, pos, instanceState);
  }

  FileDeleteConfirmListener2(FileMenuClickListener2 owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
