/*
 * Handles the scan result dialog's button by branching on the activity's resultMode.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

import com.torvatix.android.centrer.R;

final class ResultClickListener implements DialogInterface.OnClickListener {
   final CaptureActivity activity;

   ResultClickListener(CaptureActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // With a native app intent, the caller gets result code 0 and the activity closes.
      if(this.activity.resultMode == ScanType.NATIVE_APP_INTENT) {
         this.activity.setResult(0);
         this.activity.finish();
      } else if((this.activity.resultMode == ScanType.NONE || this.activity.resultMode == ScanType.ZXING_LINK) && this.activity.currentResult != null) {
         this.activity.resetStatusView();
         if(this.activity.captureHandler != null) {
            this.activity.captureHandler.sendEmptyMessage(R.id.return_scan_result);
         }
      }

   }
}
