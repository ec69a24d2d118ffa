/*
 * Gson fills one page of groups, each naming its source work and holding its materials; totalPages
 * tells a caller when paging stops.
 */
package com.beltano.duishouxi.api.json;

import com.beltano.duishouxi.api.json.common.Material;

import java.util.ArrayList;

/**
 * One page of the groups (source works) of a material type, each with all its materials.
 */
public class GetMusicAndTypePageByMtidRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<MusicAndTypeSecond> list;
        /**
         * Left at 0 when the answer has no totalPages, as Gson keeps the int default.
         */
        private int totalPages;

        public ArrayList<MusicAndTypeSecond> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    public static class MusicAndTypeSecond {
        /**
         * The group id that Material.parentId records for the materials listed under this group.
         */
        private String mfid;
        private String fromName;
        private ArrayList<Material> list;

        public String getMfid() {
            return mfid;
        }

        public String getFromName() {
            return fromName;
        }

        public ArrayList<Material> getList() {
            return list;
        }
    }
}
