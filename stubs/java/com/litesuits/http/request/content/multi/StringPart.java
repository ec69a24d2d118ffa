package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the lite-http library's StringPart, written for this project: a UTF-8 text part
 * (a null value is sent empty).
 */
public class StringPart extends AbstractPart {

    private final String value;

    public StringPart(String key, String value) {
        super(key);
        this.value = value == null ? "" : value;
    }

    @Override
    String contentType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    void writeContent(OutputStream out) throws IOException {
        out.write(value.getBytes("UTF-8"));
    }
}
