package com.lidroid.xutils.exception;

/**
 * Stand-in for the xUtils library's HttpException, written for this project: why a request failed
 * (an error status or an I/O error).
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
