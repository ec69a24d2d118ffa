package com.beltano.duishouxi.api.json;

public class UpdatePostPriseRes extends Res {
    /**
     * "add" when the praise was added; any other value means it was taken back.
     */
    private String type;

    public String getType() {
        return type;
    }
}
