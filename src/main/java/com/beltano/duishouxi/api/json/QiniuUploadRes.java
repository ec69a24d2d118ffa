package com.beltano.duishouxi.api.json;

import com.google.gson.Gson;

/**
 * The answer of the upload host: {"key":..,"hash":..} on success, {"error":..} on failure. It
 * carries no code, so success is told by the key.
 */
public class QiniuUploadRes extends Res {
    private String key;
    private String error;

    @Override
    public boolean isOK() {
        return error == null && key != null;
    }

    public String getKey() {
        return key;
    }

    public String getError() {
        return error;
    }

    public static QiniuUploadRes parse(String jsonStr) throws Exception {
        return new Gson().fromJson(jsonStr, QiniuUploadRes.class);
    }
}
