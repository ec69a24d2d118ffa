/*
 * Gson fills a page of a post's comments, each also naming its writer; the setters cover only
 * userPic, netName, content and createdTime, so a comment built outside Gson keeps dcid and uid
 * null.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * One page of a post's comments, newest first.
 */
public class GetPostCommentsByDIdRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<Comment> list;
        /**
         * 0 when the answer has no totalPages.
         */
        private int totalPages;

        public ArrayList<Comment> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * A comment with its writer's id, avatar and name. The post screen also builds one itself for
     * a comment it has just sent.
     */
    public static class Comment {
        /**
         * Set only by Gson; a comment filled through the setters keeps dcid and uid null.
         */
        private String dcid;
        private String uid;
        private String userPic;
        private String netName;
        private String content;
        private String createdTime;

        public String getDcid() {
            return dcid;
        }

        public String getUid() {
            return uid;
        }

        public String getUserPic() {
            return userPic;
        }

        /**
         * Together with setNetName, setContent and setCreatedTime, fills a comment that did not
         * come from the server.
         */
        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getNetName() {
            return netName;
        }

        public void setNetName(String netName) {
            this.netName = netName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }
    }
}
