/*
 * Close button of the registration screen: it finishes RegisterActivity without opening another
 * screen or saving anything.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class RegisterCloseClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
