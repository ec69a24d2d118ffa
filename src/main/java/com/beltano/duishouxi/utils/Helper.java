/*
 * Static media and file helpers. They format durations and sizes, read video and audio details
 * (from MediaMetadataRetriever, mp4parser track header boxes or MediaStore queries) into
 * JSONObject results, and write a video copy with a new rotation matrix. They also build app
 * folders and timestamped file names, and scale and crop bitmaps. The folder getters create their
 * folder and a .nomedia marker the first time they run, and the filename builders call them first,
 * so the folder exists before a name is returned. DATETIME_FORMATER and sRandGen are static
 * objects shared by every caller. Most methods print failures and return null or nothing instead
 * of throwing.
 */
package com.beltano.duishouxi.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;
import com.googlecode.mp4parser.util.Path;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class Helper {

    /**
     * Binary units: MB is 1024 * 1024 and GB is 1024 MB; the time units are in milliseconds, so
     * HOUR is 3,600,000.
     */
    public static final long KB = 1024;
    public static final long MB = KB * KB;
    public static final long GB = MB * KB;
    public static final long SECOND = 1000;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;

    /**
     * Projection for queryAudioData, which reads only the title, artist, data and duration columns
     * of it.
     */
    public static final String[] AUDIO_CURSOR_COLS = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TRACK,
    };

    public static final String[] VIDEO_CURSOR_COLS = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
    };

    /**
     * Second-resolution stamp, so two names built within the same second come out identical.
     */
    public static final SimpleDateFormat DATETIME_FORMATER =
            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * thumbPosition is in milliseconds and is multiplied by 1000 because getFrameAtTime takes
     * microseconds. Any failure, including a bad uri, gives null, and the retriever is released on
     * every path.
     */
    public static Bitmap createVideoThumbnail(final Context context, final Uri uri, final int thumbPosition) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(thumbPosition * 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Splits milliseconds into fields; 3,723,456 gives 1 h, 123,456 % 60,000 leaves 2 min, 3456 ms
     * gives 3 s, with 456 ms remaining, so "01:02:03.456".
     */
    public static String getMovieTime(long time) {
        long hour = time / HOUR;
        long minute = (time % HOUR) / MINUTE;
        long second = (time % MINUTE) / SECOND;
        long millisecond = time % SECOND;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hour, minute, second, millisecond);
    }

    /**
     * Hours are dropped by the % 3600, so 3725 seconds gives "02:05".
     */
    public static String getMovieSeconds(int seconds) {
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Duration and date are the retriever's raw metadata strings and may be null; the result is
     * null if the file cannot be opened.
     */
    public static JSONObject getVideoInfo(final String filename) {
        MediaMetadataRetriever retrieverSrc = new MediaMetadataRetriever();
        try {
            retrieverSrc.setDataSource(filename);
            JSONObject json = new JSONObject();
            json.put("uri", filename);
            json.put("filename", filename);
            json.put("duration", retrieverSrc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            json.put("date", retrieverSrc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));
            return json;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retrieverSrc.release();
            } catch (Exception e) {
                // Ignore failures while cleaning up.
            }
        }
        return null;
    }

    /**
     * Scans every track header box and keeps the largest duration, width and height across tracks,
     * so a video track's size wins over an audio track's zero. Duration is the raw track header
     * value with no timescale conversion. The rotation comes from the last track whose matrix
     * matches 90, 180 or 270; other matrices leave it unchanged. On a parse error, the values
     * gathered so far are still returned, and the result is never null.
     */
    public static JSONObject getVideoMeta(String filename) {
        int duration = 0, width = 0, height = 0, rotate = 0;
        IsoFile isoFile = null;
        try {
            isoFile = new IsoFile(filename);
            List<TrackHeaderBox> boxes = Path.getPaths(isoFile, "/moov/trak/tkhd");
            if (boxes != null) {
                for (TrackHeaderBox box : boxes) {
                    if (box.getDuration() > duration) {
                        duration = (int) box.getDuration();
                    }
                    if (box.getWidth() > width) {
                        width = (int) box.getWidth();
                    }
                    if (box.getHeight() > height) {
                        height = (int) box.getHeight();
                    }
                    if (!box.getMatrix().equals(Matrix.ROTATE_0)) {
                        if (box.getMatrix().equals(Matrix.ROTATE_90)) {
                            rotate = 90;
                        } else if (box.getMatrix().equals(Matrix.ROTATE_180)) {
                            rotate = 180;
                        } else if (box.getMatrix().equals(Matrix.ROTATE_270)) {
                            rotate = 270;
                        }
                    }
                }
            }
            Log.w("TEST", "duration:" + duration + "ms, width:" + width + ", height:" + height + ", rotate:" + rotate);
        } catch (Throwable e) {
            System.out.println("Throwable:::::::duration:" + duration + "ms, width:" + width + ", height:" + height + ", rotate:" + rotate);
            e.printStackTrace();
        } finally {
            if (isoFile != null) {
                close(isoFile);
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("uri", filename);
            json.put("filename", filename);
            json.put("duration", duration);
            json.put("width", width);
            json.put("height", height);
            json.put("rotate", rotate);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Angles other than 0, 90, 180 and 270 fall back to ROTATE_0. newFilename must be a different
     * path from filename, because opening the output stream truncates it. Failures are printed and
     * not reported to the caller.
     */
    public static void setVideoRotate(String filename, String newFilename, int rotate) {
        Matrix matrix;
        switch (rotate) {
            case 0:
                matrix = Matrix.ROTATE_0;
                break;
            case 90:
                matrix = Matrix.ROTATE_90;
                break;
            case 180:
                matrix = Matrix.ROTATE_180;
                break;
            case 270:
                matrix = Matrix.ROTATE_270;
                break;
            default:
                matrix = Matrix.ROTATE_0;
                break;
        }
        IsoFile isoFile = null;
        FileOutputStream fos = null;
        try {
            isoFile = new IsoFile(filename);
            fos = new FileOutputStream(newFilename);
            List<TrackHeaderBox> boxes = Path.getPaths(isoFile, "/moov/trak/tkhd");
            if (boxes != null) {
                for (TrackHeaderBox box : boxes) {
                    // Only tracks with a width above 1 get the matrix, so tracks with no picture
                    // size, such as audio, keep theirs.
                    if (box.getWidth() > 1) {
                        box.setMatrix(matrix);
                    }
                }
            }
            // Writes the whole box tree, with the changed matrices, to the output channel.
            isoFile.getBox(fos.getChannel());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (isoFile != null) {
                    isoFile.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A uri without a scheme is treated as a plain file path and read through getVideoInfo.
     * Otherwise, an empty cursor or a missing column makes the reads throw, and the method returns
     * null.
     */
    public static JSONObject queryVideoData(final Context context, final Uri uri) {
        if (uri.getScheme() == null) {
            return getVideoInfo(uri.toString());
        }

        JSONObject json = null;
        Cursor cursor = context.getContentResolver().query(uri, VIDEO_CURSOR_COLS, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                json = new JSONObject();
                json.put("uri", uri.toString());
                json.put("filename", cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                json.put("duration", cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
            } catch (Throwable e) {
                e.printStackTrace();
                json = null;
            } finally {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * An empty result makes the column reads throw, so the method returns null, as it does when
     * the query gives no cursor.
     */
    public static JSONObject queryAudioData(final Context context, final Uri uri) {
        JSONObject json = null;
        Cursor cursor = context.getContentResolver().query(uri, AUDIO_CURSOR_COLS, null, null, null);
        try {
            cursor.moveToFirst();
            json = new JSONObject();
            json.put("uri", uri.toString());
            json.put("title", cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            json.put("artist", cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            json.put("filename", cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            json.put("duration", cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * A uri without a scheme is deleted as a file path, and any other uri goes through the content
     * resolver; the results of both deletes are ignored.
     */
    public static void deleteMedia(final Context context, final Uri uri) {
        try {
            if (uri.getScheme() == null) {
                new File(uri.getPath()).delete();
            } else {
                context.getContentResolver().delete(uri, null, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subfolders are always emptied and removed, because the recursive call passes true;
     * clearRecursive only decides whether this top folder is removed too.
     */
    public static void clearFolder(File folder, boolean clearRecursive) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                clearFolder(file, true);
            } else {
                boolean result = file.delete();
                Log.v("TEST", "Remove file " + file.getAbsolutePath() + ":" + result);
            }
        }
        if (clearRecursive) {
            boolean result = folder.delete();
            Log.v("TEST", "Remove dir " + folder.getAbsolutePath() + ":" + result);
        }
    }

    /**
     * Builds a path under the external cache, "projects/" plus a timestamp, without creating the
     * folder.
     */
    public static String createProjectPath(final Context context) {
        File folder = context.getExternalCacheDir();
        String filename = "projects" + File.separator + DATETIME_FORMATER.format(new Date());
        return folder.getAbsolutePath() + File.separator + filename;
    }

    /**
     * The .nomedia marker is only written when the folder is first created, and createNewFile can
     * throw IOException.
     */
    public static String getSessionPath(final Context context) throws IOException {
        File path = new File(context.getExternalFilesDir(null), "session");
        if (!path.exists()) {
            path.mkdirs();
            // disable global files scan
            (new File(path.getAbsolutePath(), ".nomedia")).createNewFile();
        }
        return path.getAbsolutePath();
    }

    public static String getRecordPath(final Context context) throws IOException {
        File path = new File(context.getExternalFilesDir(null), "record");
        if (!path.exists()) {
            path.mkdirs();
            // disable global files scan
            (new File(path.getAbsolutePath(), ".nomedia")).createNewFile();
        }
        return path.getAbsolutePath();
    }

    public static String getExportPath(final Context context) throws IOException {
        File path = new File(context.getExternalFilesDir(null), "export");
        if (!path.exists()) {
            path.mkdirs();
            // disable global files scan
            (new File(path.getAbsolutePath(), ".nomedia")).createNewFile();
        }
        return path.getAbsolutePath();
    }

    /**
     * Creates the record folder if needed and returns "VIDEO_" plus the yyyyMMdd_HHmmss stamp and
     * ".mp4" inside it.
     */
    public static String createRecordFilename(final Context context) throws IOException {
        String filename = "VIDEO_" + DATETIME_FORMATER.format(new Date()) + ".mp4";
        return getRecordPath(context) + File.separator + filename;
    }

    /**
     * The phone text becomes the name prefix as given, followed by "_", the timestamp and ".mp4".
     */
    public static String createExportFilename(final Context context, final String phone) throws IOException {
        String filename = phone + "_" + DATETIME_FORMATER.format(new Date()) + ".mp4";
        return getExportPath(context) + File.separator + filename;
    }

    public static String getThumbnailPath(final Context context) throws IOException {
        File path = new File(context.getExternalCacheDir(), "thumbnail");
        if (!path.exists()) {
            path.mkdirs();
            // disable global files scan
            (new File(path.getAbsolutePath(), ".nomedia")).createNewFile();
        }
        return path.getAbsolutePath();
    }

    /**
     * Files live in the cache's demo folder, named from Utils.getMd5 of the uri followed by the
     * extension taken from getFileExtName.
     */
    public static String getDemoFilename(final Context context, final String uri) throws IOException, NoSuchAlgorithmException {
        File path = new File(context.getExternalCacheDir(), "demo");
        if (!path.exists()) {
            path.mkdirs();
            // disable global files scan
            (new File(path.getAbsolutePath(), ".nomedia")).createNewFile();
        }
        String extName = getFileExtName(uri);
        return path.getAbsolutePath() + File.separator + net.tntapp.lib.tools.Utils.getMd5(uri) + extName;
    }

    private static char[] sNumbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz"
            + "0123456789").toCharArray();
    private static Random sRandGen = new Random();

    /**
     * Returns null for a length below 1; each character is drawn from the shared sRandGen.
     */
    public static String randomString(final int length) {
        if (length < 1) {
            return null;
        }

        // Create a char buffer to put random letters and numbers in.
        char[] randBuffer = new char[length];
        for (int i=0; i<randBuffer.length; i++) {
            randBuffer[i] = sNumbersAndLetters[sRandGen.nextInt(sNumbersAndLetters.length-1)];
        }
        return new String(randBuffer);
    }

    /**
     * The comparisons are strict, so exactly 1 GB falls to the MB branch and prints "1024.0MB",
     * and anything up to 1 MB is shown in KB.
     */
    public static String getReadableFileSize(long fileSize) {
        if (fileSize > GB) {
            return String.format(Locale.US, "%.1fGB", fileSize / (double)GB);
        } else if (fileSize > MB) {
            return String.format(Locale.US, "%.1fMB", fileSize / (double)MB);
        } else {
            return String.format(Locale.US, "%.1fKB", fileSize / (double)KB);
        }
    }

    /**
     * setFillAfter keeps the final alpha after the animation ends, so a faded-out view stays
     * transparent.
     */
    public static Animation getFadeAnimation(boolean show, int duration) {
        AlphaAnimation ani;
        if (show) {
            ani = new AlphaAnimation(0, 1);
        } else {
            ani = new AlphaAnimation(1, 0);
        }
        ani.setDuration(duration);
        ani.setFillAfter(true);
        return ani;
    }

    /**
     * For ".../a/video.mp4?x=1", the last dot follows the last slash, giving ".mp4?x=1", which is
     * cut at '?' to ".mp4"; "dir.v1/clip" gives "".
     */
    public static String getFileExtName(String uri) {
        String extName;
        int lastIndex = uri.lastIndexOf('.');
        // a dot before the last '/' belongs to the host or a folder, not to the file name
        if (lastIndex < 0 || lastIndex < uri.lastIndexOf('/')) {
            extName = "";
        } else {
            extName = uri.substring(lastIndex);
            lastIndex = extName.lastIndexOf('?');
            if(lastIndex >=0){
                extName = extName.substring(0,lastIndex);
            }
        }
        return extName;
    }

    /**
     * Scales the bitmap by the smaller of the two ratios, then crops the centre when a side
     * exceeds the target. For example, 1920x1080 to 480x480 gives ratios 4 and 2.25, so it scales
     * by 2.25 to 853x480.
     */
    public static Bitmap centerCrop(Bitmap cover, int width, int height) {
        // A zero or negative target returns the input untouched.
        if (width <= 0 || height <= 0) return cover;

        int coverWidth = cover.getWidth();
        int coverHeight = cover.getHeight();
        float wScaleSize = coverWidth / (float) width;
        float hScaleSize = coverHeight / (float) height;
        float minScaleSize;
        minScaleSize = Math.min(wScaleSize, hScaleSize);
        Log.v("TEST", "minScale:" + minScaleSize);
        // If either side is less than 1.1 times its target, the original bitmap is returned
        // unscaled and not recycled.
        if (minScaleSize < 1.1) {
            return cover;
        }
        // Rounded, so the side scaled to the target is not left one pixel under it.
        int scaledWidth = Math.round(coverWidth / minScaleSize);
        int scaledHeight = Math.round(coverHeight / minScaleSize);
        Log.v("TEST", "dstWidth:" + scaledWidth + ", dstHeight" + scaledHeight);
        Bitmap scaledBmp = Bitmap.createScaledBitmap(cover, scaledWidth, scaledHeight, false);
        // The input bitmap is recycled here, so callers must use only the returned bitmap.
        cover.recycle();

        // One scaled side equals the target, so cropping runs when the other is larger.
        if (scaledWidth > width || scaledHeight > height) {
            // In the 853x480 example, x is (853 - 480) / 2 = 186 and y is 0, giving a 480x480 crop
            // from the middle.
            int x = (scaledWidth - width) / 2;
            int y = (scaledHeight - height) / 2;
            Log.v("TEST", "x=" + x + ", y=" + y + ", width:" + width + ", height" + height);
            Bitmap dstBmp = Bitmap.createBitmap(scaledBmp, x, y, width, height);
            scaledBmp.recycle();
            return dstBmp;
        }
        return scaledBmp;
    }

    /**
     * Errors on close are printed and swallowed, so callers in finally blocks never see them.
     */
    public static void close(Closeable c) {
        try {
            c.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 4 KB chunks until read returns -1. The input stream is left open for the caller to
     * close, while the output file is always closed, even when a read or write throws.
     */
    public static void writeToFile(InputStream is, String filename) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } finally {
            if (fos != null) {
                close(fos);
            }
        }
    }
}
