package com.beltano.duishouxi.api.json;

import com.beltano.duishouxi.api.json.common.Material;

import java.util.ArrayList;

/**
 * The hot materials offered on the recording screen.
 */
public class GetMusicByHotRes extends Res {
    private ArrayList<Material> list;

    public ArrayList<Material> getList() {
        return list;
    }
}
