/*
 * Long-press handler for a picture message: it opens the options dialog from select_dialog_items_2
 * and routes the choice to PictureMenuClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

//图片长按菜单
final class PictureLongClickListener
  implements View.OnLongClickListener
{
  final ChatAdapter fragment;
  private final ItemInfo2 message;
  private final int pos;

  PictureLongClickListener(ChatAdapter fragment, ItemInfo2 message, int pos) {
    this.fragment = fragment;
    this.message = message;
    this.pos = pos;
  }

  @Override
  public boolean onLongClick(View v) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.context);
    dialog.setTitle(R.string.dialog_options_title);
    // The view two levels above the pressed one is passed down as the view a confirmed delete
    // animates.
    dialog.setItems(R.array.select_dialog_items_2, new PictureMenuClickListener(this, message, (View) v.getParent().getParent(), pos));
    dialog.create().show();
    // Returning false reports the long click as not consumed.
    return false;
  }
}
