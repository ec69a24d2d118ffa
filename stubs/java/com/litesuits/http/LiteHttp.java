package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.litesuits.http.response.Response;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the lite-http library's LiteHttp (the 2.3.1 calls this project makes), written for
 * this project. Requests go over HttpURLConnection (redirects followed, 20 s timeouts); a 2xx
 * status is a success, anything else, an I/O error or an unreadable body a failure.
 * execute runs on the calling thread and never throws (a failure gives a null result);
 * executeAsync returns at once, runs the request on a worker thread and reports to the listener:
 * onStart, onSuccess or onFailure, onEnd (see HttpListener for the thread).
 */
public class LiteHttp {

    private static final int TIMEOUT = 20000;

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "lite-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private LiteHttp() {
    }

    /** The name is the library's; this stand-in has no Apache client and keeps no config. */
    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp();
    }

    public <T> Response<T> execute(HttpRichParamModel<T> model) {
        return perform(model.buildRequest()).response;
    }

    public <T> void executeAsync(HttpRichParamModel<T> model) {
        executeAsync(model.buildRequest());
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                deliver(listener, 0, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(request);
                    }
                });
                final Outcome<T> outcome = perform(request);
                long delay = listener == null ? 0 : listener.getDelayMillis();
                deliver(listener, delay, new Runnable() {
                    @Override
                    public void run() {
                        if (outcome.exception == null) {
                            listener.onSuccess(outcome.response.getResult(), outcome.response);
                        } else {
                            listener.onFailure(outcome.exception, outcome.response);
                        }
                    }
                });
                deliver(listener, delay, new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnd(outcome.response);
                    }
                });
            }
        });
    }

    /** Runs the callback on the listener's thread, unless the listener is disabled by then. */
    private static void deliver(final HttpListener<?> listener, long delay, final Runnable callback) {
        if (listener == null) {
            return;
        }
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (!listener.disableListener()) {
                    callback.run();
                }
            }
        };
        if (listener.isRunOnUiThread()) {
            new Handler(Looper.getMainLooper()).postDelayed(guarded, delay);
        } else {
            guarded.run();
        }
    }

    private static <T> Outcome<T> perform(AbstractRequest<T> request) {
        HttpURLConnection conn = null;
        try {
            // Redirects are left to HttpURLConnection, which does not follow one that switches
            // between http and https, so such a 3xx reply ends as a failure below. lite-http
            // follows redirects itself and reports each one through onRedirect.
            conn = (HttpURLConnection) new URL(request.getUri()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(request.getMethod() == HttpMethods.Post ? "POST" : "GET");
            HttpBody body = request.getHttpBody();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body.getContentType());
                OutputStream out = conn.getOutputStream();
                try {
                    body.writeTo(out);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage()
                        + " for " + request.getUri());
            }
            InputStream in = conn.getInputStream();
            try {
                T result = request.readResult(in, charsetOf(conn.getContentType()));
                return new Outcome<T>(new Response<T>(result), null);
            } finally {
                in.close();
            }
        } catch (HttpException e) {
            return new Outcome<T>(new Response<T>(null), e);
        } catch (Exception e) {
            return new Outcome<T>(new Response<T>(null), new HttpException(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            int i = contentType.toLowerCase(Locale.US).indexOf("charset=");
            if (i >= 0) {
                return contentType.substring(i + 8).split(";")[0].replace("\"", "").trim();
            }
        }
        return "UTF-8";
    }

    private static class Outcome<T> {
        final Response<T> response;
        final HttpException exception;

        Outcome(Response<T> response, HttpException exception) {
            this.response = response;
            this.exception = exception;
        }
    }
}
