/*
 * Gson fills page from the answer; page, its list and each comment's fields stay null when they
 * are absent from the JSON.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * One page of the comments a user wrote, newest first.
 */
public class GetMyCommentsByUidRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<Comment> list;
        /**
         * The number of pages in all; 0 when the field is missing.
         */
        private int totalPages;

        public ArrayList<Comment> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    public static class Comment {
        /**
         * The comment's id; content and createdTime are kept as the server's strings.
         */
        private String dcid;
        private String content;
        private String createdTime;

        public String getDcid() {
            return dcid;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
