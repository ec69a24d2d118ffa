package com.litesuits.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the lite-http library's FileRequest, written for this project: the response body is
 * saved to the given path, and the result is that file.
 */
public class FileRequest extends AbstractRequest<File> {

    private final String saveToPath;

    public FileRequest(String uri, String saveToPath) {
        super(uri);
        this.saveToPath = saveToPath;
    }

    @Override
    public File readResult(InputStream in, String charset) throws IOException {
        File file = new File(saveToPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
