package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * One page of the public posts of the users someone follows, newest first.
 */
public class GetFollowPostByUidRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<Post> list;
        private int totalPages;

        public ArrayList<Post> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * A post cell: its id, thumbnail, and the author's id, avatar and name.
     */
    public static class Post {
        private String did;
        private String uid;
        private String picture;
        private String userPic;
        private String netName;

        public String getDid() {
            return did;
        }

        public String getUid() {
            return uid;
        }

        public String getPicture() {
            return picture;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getNetName() {
            return netName;
        }
    }
}
