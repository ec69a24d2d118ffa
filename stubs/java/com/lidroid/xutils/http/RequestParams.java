/*
 * Keeps names and values in two parallel lists and builds the body only when asked;
 * getContentLength and writeTo run the same writer, so the counted length matches the bytes sent.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the xUtils library's RequestParams, written for this project: body parameters in
 * the order added. Text only, they are sent form-urlencoded (a null value as a bare name); with
 * any file they are sent as multipart/form-data (a null text value as an empty part).
 */
public class RequestParams {

    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    /**
     * The boundary is drawn once for each instance, so the content type and the body of the same
     * params carry the same boundary.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    public String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public long getContentLength() throws IOException {
        return write(null);
    }

    public void writeTo(OutputStream out) throws IOException {
        write(out);
    }

    private boolean isMultipart() {
        for (Object value : values) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** Writes the body to out, or only counts it when out is null; returns its length. */
    private long write(OutputStream out) throws IOException {
        if (!isMultipart()) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(names.get(i), "UTF-8"));
                if (values.get(i) != null) {
                    form.append('=').append(URLEncoder.encode((String) values.get(i), "UTF-8"));
                }
            }
            return text(out, form.toString());
        }
        long length = 0;
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"";
            if (value instanceof File) {
                File file = (File) value;
                length += text(out, head + "; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                length += file.length();
                if (out != null) {
                    copy(file, out);
                }
            } else {
                length += text(out, head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + (value == null ? "" : value));
            }
            length += text(out, "\r\n");
        }
        return length + text(out, "--" + boundary + "--\r\n");
    }

    private static long text(OutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes("UTF-8");
        if (out != null) {
            out.write(bytes);
        }
        return bytes.length;
    }

    private static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
