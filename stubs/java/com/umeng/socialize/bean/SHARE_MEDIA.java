package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's SHARE_MEDIA, written for this project: the platforms the
 * app signs in with and shares to.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
