/*
 * A Gson-filled profile whose six fields match the arguments of AppContext.saveUserInfo, in the
 * same order, so the signed-in user can be stored from it.
 */
package com.beltano.duishouxi.api.json;

public class GetUserInfoRes extends Res {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String uid;
        private String telephone;
        private String netName;
        private String picture;
        private String signature;
        /**
         * Kept as sent; AppContext stores it under Const.User.USER_TYPE.
         */
        private String userType;

        public String getUid() {
            return uid;
        }

        public String getTelephone() {
            return telephone;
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

        public String getUserType() {
            return userType;
        }
    }
}
