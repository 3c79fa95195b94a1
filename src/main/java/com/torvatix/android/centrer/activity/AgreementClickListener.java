/*
 * Click handler for the registration screen that opens AgreementActivity from the application
 * context. RegisterActivity is not finished, so it stays underneath.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), AgreementActivity.class);
        this.activity.startActivity(intent);
    }
}
