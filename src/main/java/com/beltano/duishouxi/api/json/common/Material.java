package com.beltano.duishouxi.api.json.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A scene to record against: its clips to download (musicUrl, the whole scene, and the type "1"
 * parts) and the lines the user speaks. Serializable, as screens hand it on in a Bundle.
 */
public class Material implements Serializable {
    private String mid;
    private String title;
    private String content;
    private String smallPic;
    private String musicUrl;
    private ArrayList<Music> musList;
    /**
     * The mfid of the group it was listed under; set by the client, not sent by the server.
     */
    private String parentId;

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public ArrayList<Music> getMusList() {
        return musList;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * One part of the scene: type "1" is a clip that is played (musicName is its file), any other
     * type is a part the user records. text is the line, length the limit in whole seconds.
     */
    public static class Music implements Serializable {
        private String type;
        private String musicName;
        private String text;
        private String length;

        public String getType() {
            return type;
        }

        public String getMusicName() {
            return musicName;
        }

        public String getText() {
            return text;
        }

        public String getLength() {
            return length;
        }
    }
}
