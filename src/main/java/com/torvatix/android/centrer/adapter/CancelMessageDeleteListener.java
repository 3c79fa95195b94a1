/*
 * Negative-button handler for the confirmation dialog built by MessageDeleteDialogListener; its
 * empty onClick means the button only closes the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelMessageDeleteListener implements DialogInterface.OnClickListener {
  final MessageDeleteDialogListener deleteListener;

  CancelMessageDeleteListener(MessageDeleteDialogListener deleteListener) {
    this.deleteListener = deleteListener;
  }
  
  @Override
  final public void onClick(DialogInterface dialog, int which) {}
}
