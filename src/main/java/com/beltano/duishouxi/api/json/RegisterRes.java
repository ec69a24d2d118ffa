/*
 * Adds a uid and telephone, read by Gson, to Res's code and message.
 */
package com.beltano.duishouxi.api.json;

public class RegisterRes extends Res {
    private String uid;
    private String telephone;

    public String getUid() {
        return uid;
    }

    public String getTelephone() {
        return telephone;
    }
}
