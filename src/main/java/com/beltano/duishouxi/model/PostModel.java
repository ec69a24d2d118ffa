/*
 * An immutable value: five strings set once by the constructor and read back through getters only.
 * Serializable lets a whole post be put into a Bundle or Intent extra.
 */
package com.beltano.duishouxi.model;

import java.io.Serializable;

/**
 * One cell of the two-column post grid, whichever feed it came from.
 */
public class PostModel implements Serializable {
    private String did;
    private String uid;
    private String picture;
    private String userPic;
    private String netName;

    /**
     * Arguments are stored as given, with no null check, so any getter may return null.
     */
    public PostModel(String did, String uid, String picture, String userPic, String netName) {
        this.did = did;
        this.uid = uid;
        this.picture = picture;
        this.userPic = userPic;
        this.netName = netName;
    }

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
