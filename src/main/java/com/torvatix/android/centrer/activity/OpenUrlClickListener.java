/*
 * Opens the given text as a URL in WebViewDiaoyongJS when the dialog button is pressed, passing it
 * as the "url" extra with "flag" 0; this listener does not finish the CaptureActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
   final CaptureActivity activity;
   private final CharSequence text;

   OpenUrlClickListener(CaptureActivity activityRef, CharSequence text) {
      this.activity = activityRef;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent();
      intent.setClass(this.activity.getApplicationContext(), WebViewDiaoyongJS.class);
      intent.putExtra("url", this.text.toString());
      intent.putExtra("flag", 0);
      this.activity.startActivity(intent);
   }
}
