package com.litesuits.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the lite-http library's StringRequest, written for this project: the result is the
 * response body as text.
 */
public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String uri) {
        super(uri);
    }

    @Override
    public String readResult(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }
}
