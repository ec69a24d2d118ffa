package com.beltano.duishouxi.api.json;

/**
 * One post. Unlike the paged answers, "list" here is a single object.
 */
public class GetPostByDIdRes extends Res {
    private Post list;

    public Post getList() {
        return list;
    }

    /**
     * The post, its author, and the flags seen from the asking user: atten ("1" when they follow
     * the author) and hasPriase ("1" when they praised the post).
     */
    public static class Post {
        private String did;
        private String uid;
        private String userPic;
        private String netName;
        private String createdTime;
        private String atten;
        /**
         * The key of the post's video.
         */
        private String music;
        private String title;
        private String hasPriase;
        /**
         * An integer as a string.
         */
        private String praiseNum;
        private String picture;
        /**
         * The page to share.
         */
        private String url;

        public String getDid() {
            return did;
        }

        public String getUid() {
            return uid;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getNetName() {
            return netName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getAtten() {
            return atten;
        }

        public void setAtten(String atten) {
            this.atten = atten;
        }

        public String getMusic() {
            return music;
        }

        public String getTitle() {
            return title;
        }

        public String getHasPriase() {
            return hasPriase;
        }

        public void setHasPriase(String hasPriase) {
            this.hasPriase = hasPriase;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }
    }
}
