/*
 * Holds WeChat, QQ and Weibo app ids and keys as public static, non-final strings, so other code
 * can read or reassign them.
 */
package com.dravilio.UMengUtils;

/**
 * 常量
 */
public class Constant {

    // 微信:
    public static String weixinAppId = "YOUR_WEIXIN_APP_ID";
    public static String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";

    // qq:
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqAppKEY = "YOUR_QQ_APP_KEY";

    // 微博：
    public static String weiboAppId = "YOUR_WEIBO_APP_ID";
    public static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";

}
