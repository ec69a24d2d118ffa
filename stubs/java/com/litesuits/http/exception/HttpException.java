package com.litesuits.http.exception;

/**
 * Stand-in for the lite-http library's HttpException, written for this project: why a request
 * failed (an error status, an I/O error or a body that could not be parsed).
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
