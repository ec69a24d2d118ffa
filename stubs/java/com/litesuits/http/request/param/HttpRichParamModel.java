package com.litesuits.http.request.param;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * Stand-in for the lite-http library's HttpRichParamModel, written for this project. A subclass
 * names its URL with @HttpUri and its method with @HttpMethod (GET without it); its own instance
 * fields are sent as the URL's query string, in declaration order, for POST too (no body), with
 * null values left out. The response is parsed with Gson into the subclass's type argument T.
 */
public abstract class HttpRichParamModel<T> {

    private HttpListener<T> httpListener;

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    @SuppressWarnings("unchecked")
    public <M extends HttpRichParamModel<T>> M setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (M) this;
    }

    /** The request this model describes, with its listener. */
    public JsonRequest<T> buildRequest() {
        Class<?> modelClass = getClass();
        while (modelClass.getSuperclass() != HttpRichParamModel.class) {
            modelClass = modelClass.getSuperclass();
        }
        Type resultType = ((ParameterizedType) modelClass.getGenericSuperclass()).getActualTypeArguments()[0];

        String uri = getClass().getAnnotation(HttpUri.class).value();
        String query = buildQuery();
        if (query.length() > 0) {
            uri += (uri.indexOf('?') < 0 ? "?" : "&") + query;
        }
        JsonRequest<T> request = new JsonRequest<T>(uri, resultType);
        HttpMethod method = getClass().getAnnotation(HttpMethod.class);
        request.setMethod(method == null ? HttpMethods.Get : method.value());
        request.setHttpListener(httpListener);
        return request;
    }

    /** name=value pairs of the text, number and boolean fields below this class; others are not sent. */
    private String buildQuery() {
        StringBuilder query = new StringBuilder();
        try {
            for (Class<?> c = getClass(); c != HttpRichParamModel.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value instanceof CharSequence || value instanceof Number
                            || value instanceof Boolean || value instanceof Character) {
                        if (query.length() > 0) {
                            query.append('&');
                        }
                        query.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(value.toString(), "UTF-8"));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
