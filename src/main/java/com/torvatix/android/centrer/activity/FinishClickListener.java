/*
 * Finishes the CaptureActivity when any button of the dialog it is attached to is pressed,
 * whichever button was chosen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
   final CaptureActivity activity;

   FinishClickListener(CaptureActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
