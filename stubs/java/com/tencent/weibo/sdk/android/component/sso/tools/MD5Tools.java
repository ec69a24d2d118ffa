package com.tencent.weibo.sdk.android.component.sso.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Tencent Weibo SDK's MD5Tools, written for this project.
 */
public final class MD5Tools {

    private MD5Tools() {
    }

    /** The MD5 of the string's UTF-8 bytes as 32 upper-case hex digits. */
    public static String toMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
