package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the lite-http library's HttpBody, written for this project: a request body with
 * its content type.
 */
public abstract class HttpBody {

    public abstract String getContentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
