/*
 * Finishes the CaptureActivity when the dialog it is attached to is cancelled, for example by the
 * back key.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
   final CaptureActivity activity;

   FinishCancelListener(CaptureActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.activity.finish();
   }
}
