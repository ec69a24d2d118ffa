/*
 * Gson fills userList directly on the answer, so there is no totalPages to page by; userList stays
 * null when the key is missing.
 */
package com.beltano.duishouxi.api.json;

import java.util.ArrayList;

/**
 * Everyone the user follows, in one unpaged list under "userList".
 */
public class MyFollowUserRes extends Res {
    private ArrayList<Following> userList;

    public ArrayList<Following> getUserList() {
        return userList;
    }

    public static class Following {
        /**
         * Unlike the follower in GetMyFollowFriendByUidRes, each entry keeps the uid, so it names
         * the followed user.
         */
        private String uid;
        private String netName;
        private String picture;
        private String signature;
        /**
         * "yes" when the followed user follows back.
         */
        private String isFriend;

        public String getUid() {
            return uid;
        }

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
         * Compare with "yes"; null means the value was not sent.
         */
        public String getIsFriend() {
            return isFriend;
        }
    }
}
