package com.thin.downloadmanager;

/**
 * Stand-in for ThinDownloadManager's DownloadStatusListener, written for this project. Called on
 * the main thread; a cancelled download is reported as failed with "Download cancelled".
 */
public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
