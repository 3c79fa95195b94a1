/*
 * Opens the program's buy URL from PrivateMenony in WebViewDiaoyongJS. It passes the URL as the
 * "url" extra and 0 as "flag", the same extras RegisterSuccessClickListener sends.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class PrivateMenuOpenWebListener implements View.OnClickListener {
    final PrivateMenony menu;

    PrivateMenuOpenWebListener(PrivateMenony menony) {
        this.menu = menony;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent();
        i.setClass(this.menu.getApplicationContext(), WebViewDiaoyongJS.class);
        i.putExtra("url", this.menu.program.getBuyUrl().toString());
        i.putExtra("flag", 0);
        this.menu.startActivity(i);
    }
}
