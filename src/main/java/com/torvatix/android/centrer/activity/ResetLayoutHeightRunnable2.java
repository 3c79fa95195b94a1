/*
 * Lets inputEditText shrink back to its content size by clearing the minimum height and setting
 * the layout height to WRAP_CONTENT, which is -2.
 */
package com.torvatix.android.centrer.activity;

final class ResetLayoutHeightRunnable2 implements Runnable {
    final CCTVNewsActivity activity;

    ResetLayoutHeightRunnable2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.inputEditText.setMinHeight(0);
        // Changing the params field in place takes effect at the next layout pass.
        activity.inputEditText.getLayoutParams().height = -2;
    }
}
