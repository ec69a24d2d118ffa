/*
 * Gson fills a page of followers, each with a name, avatar, signature and follow-back flag; there
 * is no uid field, so any id in the JSON is dropped.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * One page of the user's followers.
 */
public class GetMyFollowFriendByUidRes extends Res {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private ArrayList<Follower> list;
        /**
         * 0 when the answer lacks totalPages.
         */
        private int totalPages;

        public ArrayList<Follower> getList() {
            return list;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    public static class Follower {
        private String netName;
        private String picture;
        private String signature;
        /**
         * "yes" when the user follows this follower back.
         */
        private String isFriend;

        public String getNetName() {
            return netName;
        }

        public String getPicture() {
            return picture;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * Compare with "yes"; null or any other string means the user does not follow back.
         */
        public String getIsFriend() {
            return isFriend;
        }
    }
}
