/*
 * Passes each progress value straight on to the wrapped listener and keeps a reference to the
 * DownloadTask it was made for.
 */
package com.torvatix.android.centrer.download;

final class ProgressForwarder implements ProgressListener {
    final DownloadTask task;
    private final ProgressListener listener;

    ProgressForwarder(DownloadTask downloadTask, ProgressListener progressListener) {
        this.task = downloadTask;
        this.listener = progressListener;
    }

    @Override
    public final void onProgress(int i) {
        this.listener.onProgress(i);
        DownloadTask downloadTask = this.task;
    }
}
