/*
 * Holds a video clip's file name, size, duration, mute flag, start and end, uri, rotation and
 * recorded flag. It is Parcelable so a clip can travel in an Intent or Bundle. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and that order differs from the
 * order of the public constructor's parameters.
 */
package com.beltano.duishouxi.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoClip implements Parcelable {
    private String filename;
    private int duration;
    private int width;
    private int height;
    private boolean mute;
    private int start;
    private int end;
    private Uri uri;
    private int rotate;
    private boolean isRecorded;

    public VideoClip(String filename, int duration, int width, int height, boolean mute, int start, int end, Uri uri, int rotate, boolean isRecorded){
        this.filename = filename;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.mute = mute;
        this.start = start;
        this.end = end;
        this.uri = uri;
        this.rotate = rotate;
        this.isRecorded = isRecorded;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(boolean isRecorded) {
        this.isRecorded = isRecorded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is filename, width, height, mute, start, end, uri, duration, rotate,
        // isRecorded, and the Parcel constructor reads in exactly this order. A parcel holds no
        // field names, so if height were written before width here alone, a 1920x1080 clip would
        // read back as 1080x1920 with no error.
        dest.writeString(this.filename);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // A boolean goes out as one byte, 1 or 0, and the reader turns any nonzero byte back into
        // true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        // The Uri is written with flags 0, and the reader loads it with Uri's class loader.
        dest.writeParcelable(this.uri, 0);
        dest.writeInt(this.duration);
        dest.writeInt(this.rotate);
        dest.writeByte(this.isRecorded ? (byte) 1 : (byte) 0);
    }

    protected VideoClip(Parcel in) {
        this.filename = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mute = in.readByte() != 0;
        this.start = in.readInt();
        this.end = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.duration = in.readInt();
        this.rotate = in.readInt();
        this.isRecorded = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild a clip from a parcel; newArray serves arrays of clips.
     */
    public static final Creator<VideoClip> CREATOR = new Creator<VideoClip>() {
        @Override
        public VideoClip createFromParcel(Parcel source) {
            return new VideoClip(source);
        }

        @Override
        public VideoClip[] newArray(int size) {
            return new VideoClip[size];
        }
    };
}
