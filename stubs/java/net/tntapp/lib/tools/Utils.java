package net.tntapp.lib.tools;

import android.hardware.Camera;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Stand-in for the net.tntapp tools library's Utils, written for this project.
 */
public final class Utils {

    private static final double RATIO_TOLERANCE = 0.1;

    private Utils() {
    }

    /** The MD5 of the string's UTF-8 bytes as 32 lower-case hex digits. */
    public static String getMd5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Of the camera's preview sizes, the one whose height is nearest to h among those whose shape
     * is within 0.1 of w / h; when none is, the one whose height is nearest to h. Null without sizes.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null) {
            return null;
        }
        double targetRatio = (double) w / h;
        Camera.Size optimal = null;
        for (Camera.Size size : sizes) {
            boolean sameShape = Math.abs((double) size.width / size.height - targetRatio) <= RATIO_TOLERANCE;
            if (sameShape && (optimal == null || Math.abs(size.height - h) < Math.abs(optimal.height - h))) {
                optimal = size;
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (optimal == null || Math.abs(size.height - h) < Math.abs(optimal.height - h)) {
                    optimal = size;
                }
            }
        }
        return optimal;
    }
}
