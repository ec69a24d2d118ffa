package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the xUtils library's HttpUtils, written for this project. Sends over
 * HttpURLConnection; the params are the body of a POST (a GET sends none). A status of 300 or more
 * or an I/O error is a failure. send returns at once, runs the request on a worker thread and
 * calls the callback on the main thread (see RequestCallBack); sendSync runs on the calling thread.
 */
public class HttpUtils {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int connectTimeout = 15000;
    private int soTimeout = 15000;

    public HttpUtils() {
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.soTimeout = timeout;
        return this;
    }

    /**
     * Returns nothing here, unlike xUtils, whose send returns an HttpHandler that can cancel the
     * request. A request sent this way cannot be stopped by the caller.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                try {
                    final String body = new ResponseStream(connect(method, url, params, callBack)).readString();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e
                            : new HttpException(e.getMessage(), e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try {
            return new ResponseStream(connect(method, url, params, null));
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    /** Sends the request and returns the connection of a response below 300; reports upload progress. */
    private HttpURLConnection connect(HttpRequest.HttpMethod method, String url, RequestParams params,
                                      final RequestCallBack<String> callBack) throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(soTimeout);
        conn.setRequestMethod(method.name());
        if (params != null && method == HttpRequest.HttpMethod.POST) {
            final long total = params.getContentLength();
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", params.getContentType());
            OutputStream out = conn.getOutputStream();
            if (callBack != null) {
                out = new FilterOutputStream(out) {
                    private long current;
                    private long reported = -1;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        this.out.write(b, off, len);
                        current += len;
                        // One report per whole percent, so a large upload does not flood the main thread.
                        if (total > 0 && current * 100 / total != reported) {
                            reported = current * 100 / total;
                            final long sent = current;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, sent, true);
                                }
                            });
                        }
                    }
                };
            }
            try {
                params.writeTo(out);
            } finally {
                out.close();
            }
        }
        int code = conn.getResponseCode();
        if (code >= 300) {
            String message = code + " " + conn.getResponseMessage();
            conn.disconnect();
            throw new HttpException(message);
        }
        return conn;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
