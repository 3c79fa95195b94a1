/*
 * Click handler that moves from the Whatsnew screen to Welcome. It finishes Whatsnew so the back
 * button does not return to it.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class WhatsnewToWelcomeListener implements View.OnClickListener {
	
	final Whatsnew whatsnewActivity;

    WhatsnewToWelcomeListener(Whatsnew whatsnewActivity) {
        this.whatsnewActivity = whatsnewActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(whatsnewActivity, Welcome.class);
        whatsnewActivity.startActivity(intent);
        whatsnewActivity.finish();
    }
}
