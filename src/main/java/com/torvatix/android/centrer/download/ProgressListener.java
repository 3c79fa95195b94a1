/*
 * Callback that receives one int progress value per call.
 */
package com.torvatix.android.centrer.download;

public interface ProgressListener {
    void onProgress(int i);
}
