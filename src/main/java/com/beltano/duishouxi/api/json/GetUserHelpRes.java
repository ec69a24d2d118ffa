/*
 * Adds info, a single string, to Res's code and message; null when absent.
 */
package com.beltano.duishouxi.api.json;

public class GetUserHelpRes extends Res {
    private String info;

    public String getInfo() {
        return info;
    }
}
