/*
 * A Handler with no handleMessage of its own, so any message it receives is dropped without
 * effect; it is bound to the looper of the thread that creates it.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Handler;

/** The list view's handler on the older forum screens; the list sends it nothing to act on. */
final class EmptyMessageHandler extends Handler {

    EmptyMessageHandler(Activity activity) {
    }
}
