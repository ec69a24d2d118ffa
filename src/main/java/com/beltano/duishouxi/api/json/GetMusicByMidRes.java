/*
 * Response whose JSON key list maps to a single Material here, not to an array.
 */
package com.beltano.duishouxi.api.json;

import com.beltano.duishouxi.api.json.common.Material;

public class GetMusicByMidRes extends Res {

    private Material list;

    public Material getList() {
        return list;
    }

    public void setList(Material list) {
        this.list = list;
    }
}
