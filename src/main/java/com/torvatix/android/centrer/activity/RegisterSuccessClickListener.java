/*
 * Confirm button of the registration-success dialog. It dismisses the dialog, opens the screen
 * chosen by RegisterActivity.loginType, and always finishes the registration screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class RegisterSuccessClickListener implements DialogInterface.OnClickListener {
    final RegisterResultHandler handler;

    RegisterSuccessClickListener(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        // loginType 1 opens MyFaverateActivity and 0 opens MyPersionActivity. Type 2 opens
        // WebViewDiaoyongJS at the activity's url with flag 0. Any other value starts nothing and
        // only finishes the activity.
        if (this.handler.activity.loginType == 1) {
            intent = new Intent(this.handler.activity.getApplicationContext(), MyFaverateActivity.class);
            this.handler.activity.startActivity(intent);
        } else if (this.handler.activity.loginType == 0) {
            intent = new Intent(this.handler.activity.getApplicationContext(), MyPersionActivity.class);
            this.handler.activity.startActivity(intent);
        } else if (this.handler.activity.loginType == 2) {
            intent = new Intent(this.handler.activity.getApplicationContext(), WebViewDiaoyongJS.class);
            intent.putExtra("url", this.handler.activity.url);
            intent.putExtra("flag", 0);
            this.handler.activity.startActivity(intent);
        }
        this.handler.activity.finish();
    }
}
