/*
 * Gson fills a page of a user's posts, each keeping its id, owner, title, thumbnail and creation
 * time as strings; there are no setters, so every value comes from the JSON.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * One page of a user's own posts of one type (public or private).
 */
public class GetPostsByUidRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<Post> list;
        /**
         * 0 when totalPages is absent from the answer.
         */
        private int totalPages;

        public ArrayList<Post> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    public static class Post {
        private String did;
        private String uid;
        private String title;
        private String picture;
        /**
         * "yyyy-MM-dd HH:mm:ss", shown as it is.
         */
        private String createdTime;

        /**
         * Null when the JSON lacks did.
         */
        public String getDid() {
            return did;
        }

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
