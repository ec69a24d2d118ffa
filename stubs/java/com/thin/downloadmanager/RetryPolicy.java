package com.thin.downloadmanager;

/**
 * Stand-in for ThinDownloadManager's RetryPolicy, written for this project: how long a download
 * may wait to connect and between reads.
 */
public interface RetryPolicy {

    int getCurrentTimeout();
}
