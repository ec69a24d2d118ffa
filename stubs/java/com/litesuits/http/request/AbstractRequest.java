package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the lite-http library's AbstractRequest, written for this project: a URL, a method
 * (GET unless set), an optional body and listener, and how a successful response body becomes the
 * result. LiteHttp sends it.
 */
public abstract class AbstractRequest<T> {

    private final String uri;
    private HttpMethods method = HttpMethods.Get;
    private HttpBody httpBody;
    private HttpListener<T> httpListener;

    protected AbstractRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public HttpMethods getMethod() {
        return method;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setMethod(HttpMethods method) {
        this.method = method;
        return (S) this;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
        return (S) this;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (S) this;
    }

    /** Turns the body of a 2xx response, in the given charset, into the result. */
    public abstract T readResult(InputStream in, String charset) throws IOException;
}
