/*
 * Click listener that closes the agreement screen by calling finish on the activity it was built
 * with.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class AgreementCloseListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementCloseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
