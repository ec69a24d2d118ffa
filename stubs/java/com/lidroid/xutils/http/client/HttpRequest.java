package com.lidroid.xutils.http.client;

/**
 * Stand-in for the xUtils library's HttpRequest, written for this project: only its method enum
 * (the methods the app uses).
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
