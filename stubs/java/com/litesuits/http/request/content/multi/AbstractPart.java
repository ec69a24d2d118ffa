package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the lite-http library's AbstractPart, written for this project: one named part of
 * a MultipartBody.
 */
public abstract class AbstractPart {

    private final String key;

    protected AbstractPart(String key) {
        this.key = key;
    }

    /** The part's header lines, ending with the blank line before the content. */
    String header() {
        return "Content-Disposition: form-data; name=\"" + key + "\"" + dispositionExtra() + "\r\n"
                + "Content-Type: " + contentType() + "\r\n\r\n";
    }

    String dispositionExtra() {
        return "";
    }

    abstract String contentType();

    abstract void writeContent(OutputStream out) throws IOException;
}
