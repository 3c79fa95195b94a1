/*
 * Shows a titled menu dialog built from session_menu1 when a file message is long-pressed. The
 * chosen position goes to a FileMessageMenuListener, which reaches the adapter's context back
 * through this object.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class FileMessageLongClickListener implements View.OnLongClickListener
{
  private final ItemInfo2 message;
  final MessageAdapter chatAdapter;
  
  FileMessageLongClickListener(MessageAdapter adapter, ItemInfo2 p_message)
  {
    this.chatAdapter = adapter;
    this.message = p_message;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(chatAdapter.context)
        .setTitle(R.string.menu);
    FileMessageMenuListener listner = new FileMessageMenuListener(this,this.message);
    
    builder.setItems(R.array.session_menu1,listner).create().show();
    // Returning false leaves the long press unconsumed, so the view may still deliver its normal
    // click when the finger lifts.
    return false;
  }
}
