package com.beltano.duishouxi.api.json;

import com.google.gson.Gson;

/**
 * The envelope of every API answer: a String code ("1000" means success, "1001".."1004" are the
 * errors the screens tell apart) and a message. Subclasses add their own fields; Gson fills them
 * by field name.
 */
public class Res {

    public static final String CODE_OK = "1000";

    private String code;
    private String message;

    public boolean isOK() {
        return CODE_OK.equals(code);
    }

    public boolean isNotOK() {
        return !isOK();
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static and declaring Exception, so that subclasses can hide it with their own parse.
     */
    public static Res parse(String jsonStr) throws Exception {
        return new Gson().fromJson(jsonStr, Res.class);
    }
}
