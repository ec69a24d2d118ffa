package com.litesuits.http.request.content.multi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the lite-http library's FilePart, written for this project: a file part sent with
 * its file name and the given MIME type.
 */
public class FilePart extends AbstractPart {

    private final File file;
    private final String mimeType;

    public FilePart(String key, File file, String mimeType) {
        super(key);
        this.file = file;
        this.mimeType = mimeType;
    }

    @Override
    String dispositionExtra() {
        return "; filename=\"" + file.getName() + "\"";
    }

    @Override
    String contentType() {
        return mimeType;
    }

    @Override
    void writeContent(OutputStream out) throws IOException {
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
