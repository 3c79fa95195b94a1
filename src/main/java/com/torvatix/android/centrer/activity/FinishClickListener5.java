/*
 * Closes MyVersionInfoActivity on click by calling finish; nothing is saved or reset first.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FinishClickListener5 implements View.OnClickListener {

    final MyVersionInfoActivity activity;

    FinishClickListener5(final MyVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(final View v) {
        activity.finish();
        
    }
}
