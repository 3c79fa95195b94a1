/*
 * Opens a titled session_menu1 dialog on a long press of a text message and passes the chosen
 * position to a TextMessageMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * 文字消息长按
 */
final class TextMessageLongClickListener implements View.OnLongClickListener
{
  private final ItemInfo2 message;
  final MessageAdapter chatAdapter;
  
  TextMessageLongClickListener(MessageAdapter p_chatAdapter, ItemInfo2 message)
  {
    this.chatAdapter = p_chatAdapter;
    this.message = message;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(
        this.chatAdapter.context).setTitle(R.string.menu);
    builder.setItems(R.array.session_menu1,
        new TextMessageMenuListener(this, this.message)).create()
        .show();
    // Returning false does not consume the long press, so the view's click may still fire on
    // release.
    return false;
  }
}
