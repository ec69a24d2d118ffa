package com.dravilio.UMengUtils;

import android.graphics.Bitmap;

/**
 * Stand-in for the UMeng share wrapper's ShareContent, written for this project: what a share
 * would carry. The stand-in UMengShareUtil sends nothing, so nothing reads it back.
 */
public class ShareContent {

    private String appName;
    private String image;
    private Bitmap mBitmap;
    private String summary;
    private String title;
    private String url;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
