/*
 * Response listing top-level music types. Gson fills the list, and each MusicFirstType, from JSON
 * keys that match the field names.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

public class GetMusicFirstTypeRes extends Res {

    private ArrayList<MusicFirstType> list;

    public ArrayList<MusicFirstType> getList() {
        return list;
    }

    public void setList(ArrayList<MusicFirstType> list) {
        this.list = list;
    }


    /**
     * One music type entry; mtid and typeName come from JSON keys of those names, so renaming a
     * field stops it from being filled.
     */
    public static class MusicFirstType {
        private String mtid;
        private String typeName;

        public String getMtid() {
            return mtid;
        }

        public void setMtid(String mtid) {
            this.mtid = mtid;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
