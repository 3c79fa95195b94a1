/*
 * Value returned by DownloadDao.queryDownloadInfo; it has no setters, and DownloadTask reads only
 * downloadLength from it.
 */
package com.torvatix.android.centrer.download;

/**
 * One row of the download table: how much of a file one thread has fetched.
 */
public final class DownloadInfo {
    private String path;
    private int threadId;
    /**
     * Bytes of this thread's range already written, counted from the start of the range.
     */
    private int downloadLength;

    public DownloadInfo(String path, int threadId, int downloadLength) {
        this.path = path;
        this.threadId = threadId;
        this.downloadLength = downloadLength;
    }

    public int getDownloadLength() {
        return downloadLength;
    }
}
