/*
 * Opens a titled session_menu1 dialog on a long press of an image message and hands the picked
 * position to an ImageMessageMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageMessageLongClickListener implements View.OnLongClickListener
{
  private final ItemInfo2 msg;
  final MessageAdapter chatAdapter;
  
  ImageMessageLongClickListener(MessageAdapter adapter, ItemInfo2 message)
  {
    this.chatAdapter = adapter;
    this.msg = message;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.chatAdapter.context).setTitle(R.string.menu);
    builder.setItems(R.array.session_menu1,new ImageMessageMenuListener(this, this.msg)).create().show();
    // False leaves the long press unconsumed, so a normal click may still follow on release.
    return false;
  }
}
