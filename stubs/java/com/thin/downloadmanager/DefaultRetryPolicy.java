package com.thin.downloadmanager;

/**
 * Stand-in for ThinDownloadManager's DefaultRetryPolicy, written for this project: a 5 s timeout.
 * This stand-in does not retry.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    public DefaultRetryPolicy() {
    }

    @Override
    public int getCurrentTimeout() {
        return 5000;
    }
}
