/*
 * Handles a back click in MyinformationActivity: it cancels the activity's toast and finishes the
 * activity, then opens Home only when activity.app.getHeight() returns zero.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class BackClickListener3 implements View.OnClickListener {

    final MyinformationActivity activity;

    BackClickListener3(final MyinformationActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(final View v) {
        activity.cancelToast();
        activity.finish();
        if (activity.app.getHeight() == 0) {
            final Intent intent = new Intent(activity.getApplicationContext(),Home.class);
            activity.startActivity(intent);
        }
    }
}
