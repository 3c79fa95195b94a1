/*
 * Exit handler: stops Home's chat service, finishes Home, then ends the whole process with
 * System.exit(0).
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final Home home;

    ExitClickListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        home.stopService(home.chatServiceIntent);
        home.finish();
        System.exit(0);
    }
}
