/*
 * Runs when deleting a media message is confirmed. It walks owner.owner to the ChatAdapter, passes
 * the message to sendItemMessage, then saves the list state and starts the row animation with the
 * view and position captured at long-press time.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class MediaDeleteConfirmListener2
  implements DialogInterface.OnClickListener
{
  final MediaMenuClickListener2 owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  MediaDeleteConfirmListener2(MediaMenuClickListener2 owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
    ChatAdapter.sendItemMessage(this.owner.owner.fragment, message);
    // The state is read after sendItemMessage and is handed to startItemAnimation together with
    // the adapter's items.
    Parcelable instanceState = this.owner.owner.fragment.listView.onSaveInstanceState();
    int firstVisiblePosition = this.owner.owner.fragment.listView.getFirstVisiblePosition();
    ChatAdapter.startItemAnimation(this.owner.owner.fragment, this.owner.owner.fragment.items, view, pos, instanceState);
  }
}
