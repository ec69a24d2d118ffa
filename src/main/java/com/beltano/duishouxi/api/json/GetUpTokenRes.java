package com.beltano.duishouxi.api.json;

/**
 * An upload token and the object key (musicName) the upload must use.
 */
public class GetUpTokenRes extends Res {
    private String musicName;
    private String token;

    public String getMusicName() {
        return musicName;
    }

    public String getToken() {
        return token;
    }
}
