package com.litesuits.http.request;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Stand-in for the lite-http library's JsonRequest, written for this project: the response body is
 * parsed with Gson into the given type. HttpRichParamModel builds these.
 */
public class JsonRequest<T> extends AbstractRequest<T> {

    private final Type resultType;

    public JsonRequest(String uri, Type resultType) {
        super(uri);
        this.resultType = resultType;
    }

    @Override
    public T readResult(InputStream in, String charset) throws IOException {
        return new Gson().fromJson(new InputStreamReader(in, charset), resultType);
    }
}
