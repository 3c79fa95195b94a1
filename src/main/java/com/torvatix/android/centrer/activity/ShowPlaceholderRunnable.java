/*
 * Switches the recording hint from the cancel prompt to the normal recording prompt, unless the
 * recording was cancelled.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ShowPlaceholderRunnable implements Runnable {
    final CCTVNewsActivity activity;

    ShowPlaceholderRunnable(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        // When recordCancelled is set, both layouts stay as they are, so the cancel state is still
        // shown.
        if (!activity.recordCancelled) {
            activity.cancelHintLayout.setVisibility(View.GONE);
            activity.recordingHintLayout.setVisibility(View.VISIBLE);
        }
    }
}
