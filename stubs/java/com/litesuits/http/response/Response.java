package com.litesuits.http.response;

/**
 * Stand-in for the lite-http library's Response, written for this project: the outcome of one
 * request. The result is null when the request failed.
 */
public class Response<T> {

    private final T result;

    public Response(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
