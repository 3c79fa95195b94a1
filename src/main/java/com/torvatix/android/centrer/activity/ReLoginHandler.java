/*
 * Handler bound to a ReLoginActivity. Its switch on msg.what has no cases, so every message that
 * arrives here is dropped.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class ReLoginHandler extends Handler {
    final ReLoginActivity activity;

    ReLoginHandler(ReLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
