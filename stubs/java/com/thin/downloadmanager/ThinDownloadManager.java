package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ThinDownloadManager library, written for this project. add() returns the
 * request's id and downloads it on a worker thread into the destination file; the listener is
 * called on the main thread, never before add() has returned: onProgress as the percentage grows,
 * then onDownloadComplete on a 2xx status, or onDownloadFailed with the HTTP status (other than
 * 2xx), ERROR_IO or ERROR_DOWNLOAD_CANCELLED / "Download cancelled" after cancelAll().
 */
public class ThinDownloadManager {

    public static final int ERROR_IO = 1001;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /**
     * Downloads run on this unbounded cached pool, which every manager shares, so each added
     * request starts at once. ThinDownloadManager itself works through a queue with a fixed number
     * of dispatcher threads.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "thin-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Map<Integer, DownloadRequest> running = new HashMap<Integer, DownloadRequest>();

    public ThinDownloadManager() {
    }

    public int add(final DownloadRequest request) {
        final int id = NEXT_ID.incrementAndGet();
        synchronized (running) {
            running.put(id, request);
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
                synchronized (running) {
                    running.remove(id);
                }
            }
        });
        return id;
    }

    public void cancelAll() {
        synchronized (running) {
            for (DownloadRequest request : new ArrayList<DownloadRequest>(running.values())) {
                request.cancel();
            }
        }
    }

    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.getDownloadListener();
        HttpURLConnection conn = null;
        try {
            if (request.isCancelled()) {
                throw new CancelledException();
            }
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(listener, id, code, "Unhandled HTTP response:" + code + " message:" + conn.getResponseMessage());
                return;
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(request.getDestinationURI().getPath()));
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int reported = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request.isCancelled()) {
                        throw new CancelledException();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        final long downloaded = done;
                        post(listener, new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(id);
                }
            });
        } catch (CancelledException e) {
            fail(listener, id, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
        } catch (IOException e) {
            if (request.isCancelled()) {
                fail(listener, id, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
            } else {
                fail(listener, id, ERROR_IO, String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void fail(final DownloadStatusListener listener, final int id, final int code, final String message) {
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(id, code, message);
            }
        });
    }

    private static void post(DownloadStatusListener listener, Runnable callback) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    private static class CancelledException extends Exception {
    }
}
