/*
 * Converts each VideoClip into a square 480x480, 25 fps H.264 MP4 by running a bundled ffmpeg
 * executable as a child process. It then joins the converted parts with ffmpeg's concat demuxer
 * and, when an audio JSON object is set, mixes that track in. export drives the flow: for each
 * clip in order it calls processVideo, which builds arguments with buildParams and runs them
 * through process, and then it calls merge. Progress goes to the listener as percentages: the clip
 * conversions share a band up to 80 and joining starts at 90. videos must be set before export,
 * and cancelExport sets a volatile flag that process and export check. clearTmpFiles removes the
 * working folder that processVideo creates lazily.
 */
package com.beltano.duishouxi.utils;

import android.content.Context;
import android.util.Log;

import com.beltano.duishouxi.model.VideoClip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MovieExporter {

    /**
     * Name of the ffmpeg executable; the constructor joins it to the app's lib directory to build
     * prog.
     */
    private static final String FFMPEG_BIN_FILENAME = "libffmpeg.so";

    /**
     * Matches ffmpeg status lines such as "frame=  125 fps=..." and captures the frame count.
     * BufferedReader.readLine also splits on carriage returns, so each status refresh arrives as
     * its own line.
     */
    private static final Pattern X264_FRAME_PATTERN = Pattern.compile("frame=\\s*(\\d+)\\s*fps.*");

    /**
     * Target width-to-height ratio. 1.0 means a square frame, matching the 480x480 scale in
     * buildParams; clips more than 5% away from it are cropped.
     */
    private static final double MOVIE_RATIO = 1.0d;

    public enum Profile {
        MOVIE_480P,
        MOVIE_720P,
        MOVIE_1080P
    }

    /**
     * Receives percentages from 0 to 100 on the thread that calls export, since every report is
     * made inside export's call chain.
     */
    public interface ExportProgressListener {
        void onProgress(int percentage);
    }

    /**
     * Clips in output order. export walks this list, and merge scans it to see whether any clip
     * kept its audio, so it must be non-null before export.
     */
    private List<VideoClip> videos;
    /**
     * Only its "filename" string is read, in merge; null skips the audio mixing run.
     */
    private JSONObject audio;
    private String title;
    private String ending;

    private ExportProgressListener listener;

    /**
     * Working directory for converted parts, the concat list and the joined file. It is created by
     * the first processVideo call and then reused for the life of this instance.
     */
    private File folder;

    private boolean fade;

    /**
     * Written by cancelExport from another thread; volatile so the exporting thread sees the
     * change without locking. Only export clears it.
     */
    private volatile boolean requestAbort;

    private Context context;
    /**
     * Absolute path of the ffmpeg executable, put first in every command line.
     */
    private String prog;

    /**
     * Builds the executable path from the app data directory (the parent of getFilesDir()) plus
     * lib/; nothing here checks that the file exists.
     */
    public MovieExporter(Context context) {
        this.context = context;
        prog = context.getFilesDir().getParentFile().getAbsolutePath()
                + "/lib/" + FFMPEG_BIN_FILENAME;
    }

    public List<VideoClip> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoClip> videos) {
        this.videos = videos;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public void setAudio(JSONObject audio) {
        this.audio = audio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnding() {
        return ending;
    }

    public void setEnding(String ending) {
        this.ending = ending;
    }

    public ExportProgressListener getListener() {
        return listener;
    }

    public void setListener(ExportProgressListener listener) {
        this.listener = listener;
    }

    public boolean isFade() {
        return fade;
    }

    public void setFade(boolean fade) {
        this.fade = fade;
    }

    private Profile profile = Profile.MOVIE_480P;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Converts milliseconds to frames at the 25 fps the filter chain forces, 40 ms per frame. For
     * example, 10000 ms gives 250 frames, and integer division drops any remainder.
     */
    private int getFrames(int ms) {
        return ms / 40;
    }

    /**
     * Returns the trimmed length in ms. It uses end minus start when a positive end lies after
     * start, otherwise the clip duration minus start, and 0 when neither span is positive. For
     * start=2000, end=0 and duration=10000, the result is 8000.
     */
    private int getVideoDuration(VideoClip video) {
        int s = video.getStart();
        int e = video.getEnd();
        int duration = 0;
        if (e > 0 && e > s) {
            duration = e - s;
        } else {
            int d = video.getDuration();
            if (d > s) {
                duration = d - s;
            }
        }
        return duration;
    }

    /**
     * Joins filter expressions with commas, ffmpeg's filter-chain separator. A null first part
     * yields only the second, so a chain can be grown from null.
     */
    private String concatParams(String s1, String s2) {
        if (s1 != null)
            return s1 + "," + s2;
        return s2;
    }

    /**
     * Builds the input, filter and codec arguments for one clip, leaving out the program path and
     * the output file, which processVideo adds. Any failure here is rethrown as an IOException
     * that carries only the message.
     */
    private List<String> buildParams(VideoClip video) throws IOException {
        List<String> params = new ArrayList<String>();

        int start = video.getStart();
        int end = video.getEnd();
        int duration = video.getDuration();

        // real movie width and height
        int width = video.getWidth();
        int height = video.getHeight();

        // rotate is in degrees. For 90 or 270 the stored frame lies sideways, so the shown size is
        // width and height swapped, and the ratio and crop below use that swapped size.
        int rotate = video.getRotate();
        // 90, 180, 270
        if (rotate % 180 > 0) {
            // swap width and height
            int tmp = width;
            width = height;
            height = tmp;
        }

        try {

            // Seeks only when a trim point is set and the length is known. Placing -ss before -i
            // seeks the input instead of decoding from the start, and -t keeps the trimmed span.
            if (duration > 0 && (start > 0 || end > 0)) {
                params.add("-ss");
                params.add(Helper.getMovieTime(start));
                int span = getVideoDuration(video);
                if (span > 0) {
                    params.add("-t");
                    params.add(Helper.getMovieTime(span));
                }
            }

            params.add("-i");
            params.add(video.getFilename());

            String filter = null;

            double ratio = width / (double) height;
            // Only exactly 90, 180 and 270 add a rotate filter, and other values leave the frame
            // as stored. ow=ih:oh=iw makes the output canvas the swapped size, so the turned frame
            // is not clipped.
            switch (rotate) {
                case 90:
                    filter = concatParams(filter,
                            "rotate='PI/2:ow=ih:oh=iw'");
                    break;

                case 270:
                    filter = concatParams(filter,
                            "rotate='-PI/2:ow=ih:oh=iw'");
                    break;

                case 180:
                    filter = concatParams(filter, "rotate=PI");
                    break;
                // no rotate
                default:
                    break;
            }

            // crop by video ratio
            if (Math.abs(ratio - MOVIE_RATIO) / MOVIE_RATIO > 0.05d) {
                if (ratio > MOVIE_RATIO) {
                    // too wide, should crop
                    int w = (int) (height * MOVIE_RATIO);
                    // round w down to a multiple of 8
                    w = w - w % 8;
                    // centre the crop window horizontally
                    int x = (width - w) / 2;
                    // For 1280x720: w = 720, already a multiple of 8, and x = (1280 - 720) / 2 =
                    // 280, giving crop=720:720:280:0.
                    filter = concatParams(
                            filter,
                            String.format(Locale.US, "crop=%d:%d:%d:%d", w, height,
                                    x, 0));
                } else {
                    // too narrow, should crop top and bottom
                    int h = (int) (width / MOVIE_RATIO);
                    // Rounding down keeps the window inside the frame; a width of 500 gives h =
                    // 496.
                    h = h - h % 8;
                    int y = (height - h) / 2;
                    // For 720x1280 after the swap: h = 720 and y = (1280 - 720) / 2 = 280, giving
                    // crop=720:720:0:280.
                    filter = concatParams(
                            filter,
                            String.format(Locale.US, "crop=%d:%d:%d:%d", width, h, 0,
                                    y));
                }
            }

            // Every part ends with the same size, frame rate and pixel format, so the parts share
            // one video layout, which the stream-copy concat in merge depends on.
            filter = concatParams(filter, "scale=480:480");
            filter = concatParams(filter, "fps=fps=25");
            filter = concatParams(filter, "format=yuv420p");

            params.add("-vf");
            params.add(filter);

            // The rotate filter has already turned the pixels, so the rotation tag is cleared;
            // otherwise a player could turn the frame again.
            params.add("-metadata:s:v:0");
            params.add("rotate=0");

            if (video.isMute()) {
                params.add("-an");
            } else {
                // Every unmuted clip gets the same AAC stereo, 48 kHz, 128k audio, so their audio
                // streams also match for the stream-copy concat.
                params.add("-strict");
                params.add("experimental");
                params.add("-c:a");
                params.add("aac");
                params.add("-ac");
                params.add("2");
                params.add("-ar");
                params.add("48000");
                params.add("-b:a");
                params.add("128k");
            }
            params.add("-c:v");
            params.add("libx264");

        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        return params;
    }

    /**
     * Runs one ffmpeg command until its output ends, reading the merged output line by line and
     * turning frame counts into progress between startProgress and endProgress. The exit status is
     * not read; export judges the result only by whether the final file exists.
     */
    private void process(List<String> params, int startProgress, int endProgress, int totalFrames)
            throws IOException {

        if (requestAbort) {
            Log.v("TEST", "Export aborted");
            return;
        }

        ProcessBuilder pb = new ProcessBuilder(params);

        // ffmpeg writes its status to stderr, so it is merged into stdout. A single reader then
        // drains both, and the child cannot stall on a full pipe.
        pb.redirectErrorStream(true);
        Process process = pb.start();

        // Closing stdin gives ffmpeg end-of-input on that pipe, so it never waits there for
        // keyboard input.
        process.getOutputStream().close();
        InputStream in = process.getInputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        System.out.println("process::::::" + System.currentTimeMillis());
        String logline;

        while (true) {
            // Abort is checked once per output line. It stops ffmpeg and the reading; the caller
            // goes on, and each later step returns at once.
            if (requestAbort) {
                Log.v("TEST", "Export aborted");
                process.destroy();
                br.close();
                return;
            }
            logline = br.readLine();
            if (logline == null) {
                break;
            } else {
                Log.v("Console", logline);
                // A totalFrames of 0, as for a clip with no usable length, turns off frame parsing
                // while lines are still logged. A parse error on one line is caught, so it never
                // ends the loop.
                if (totalFrames > 0) {
                    try {
                        Matcher m = X264_FRAME_PATTERN.matcher(logline);
                        if (m.find()) {
                            int frame = Integer.valueOf(m.group(1));
                            // Maps the frame count onto this stage's range. With startProgress=0, endProgress=26, frame
                            // 125 of 250, the result is 13. It is clamped to [startProgress, endProgress] before
                            // reporting.
                            int progress = startProgress + (endProgress - startProgress) * frame / totalFrames;
                            Log.i("TEST", String.format(
                                    "start:%d, end:%d,  %d/%d,  %d%%", startProgress, endProgress,
                                    frame, totalFrames, progress));
                            if (listener != null) {
                                if (progress < startProgress) {
                                    progress = startProgress;
                                }
                                if (progress > endProgress) {
                                    progress = endProgress;
                                }
                                listener.onProgress(progress);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        br.close();

        System.out.println("process1::::::" + System.currentTimeMillis());
    }

    /**
     * Converts one clip into a new, randomly named .mp4 in folder and returns its path. i is the
     * clip index and n the clip count, and each clip gets a slice 80/n wide: for n=3, clip 1
     * reports 26 to 52 and the last clip ends at 78. With more than 80 clips the slice is 0 and
     * every clip reports 0.
     */
    private String processVideo(VideoClip video, int i, int n) throws IOException {
        if (folder == null) {
            folder = new File(Helper.createProjectPath(context));
            folder.mkdirs();
        }
        String filename = folder.getAbsolutePath() + "/"
                + Helper.randomString(6) + ".mp4";

        List<String> params = buildParams(video);
        // The program path goes first and the output file last, as ProcessBuilder takes the whole
        // command line and ffmpeg reads the output name after its options.
        params.add(0, prog);
        params.add(filename);

        // stage progress
        int startProgress = i * (80 / n);
        int endProgress = startProgress + (80 / n);
        // Frames are counted from the trimmed span, the same length the -t argument limits the
        // input to.
        process(params, startProgress, endProgress, getFrames(getVideoDuration(video)));

        return filename;
    }

    /**
     * Joins the parts in list order into filename. Without audio this is one stream-copy concat
     * reporting 90 to 100; with audio the concat writes an intermediate file (90 to 95) and a
     * second run adds the track (95 to 100). An empty or null part list returns at once and writes
     * nothing.
     */
    private void merge(List<String> parts, String filename, int duration, JSONObject audio)
            throws IOException {
        if (parts == null || parts.size() == 0) {
            return;
        }
        if (listener != null) {
            listener.onProgress(90);
        }
        // folder is non-null here because a non-empty part list means processVideo has run. The
        // concat demuxer reads one file line per part from this list.
        String filelist = folder.getAbsolutePath() + "/" + "filelist.txt";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filelist);
            for (String s : parts) {

                // Each path goes inside single quotes in the list-file syntax; getBytes uses the
                // platform default charset.
                String line = "file '" + s + "'\n";
                fos.write(line.getBytes());
            }
        } finally {
            Helper.close(fos);
        }

        List<String> params = new ArrayList<String>();
        params.add(prog);
        params.add("-f");
        params.add("concat");
        params.add("-i");
        params.add(filelist);
        params.add("-c");
        params.add("copy");

        if (audio != null) {
            String joined = folder.getAbsolutePath() + "/"
                    + Helper.randomString(6) + ".mp4";
            params.add(joined);
            // The joined file keeps any concatenated clip audio, which the mixing run below uses
            // as input 0.
            process(params, 90, 95, getFrames(duration));

            params = new ArrayList<String>();
            params.add(prog);
            params.add("-i");
            params.add(joined); // Input A

            params.add("-i");
            params.add(audio.optString("filename")); // Input B

            // A muted clip is converted without audio, so when every clip is muted the joined
            // file has none and the audio file is used alone.
            boolean muted = true;
            for (VideoClip video : this.videos) {
                muted = muted && video.isMute();
            }
            params.add("-filter_complex");
            // For two stereo inputs, amerge stacks them into one four-channel stream, clip audio
            // as c0 and c1 and the added track as c2 and c3. pan then folds it back to stereo:
            // left is c0+c2 and right is c1+c3.
            params.add(muted ? "[1:a]anull[out]"
                    : "[0:a][1:a]amerge,pan=stereo:c0<c0+c2:c1<c1+c3[out]");

            // Video comes only from the joined file and audio only from the filter output, so the
            // video is copied while the mixed audio is encoded to AAC.
            params.add("-map");
            params.add("0:v");
            params.add("-map");
            params.add("[out]");

            // follow input video
            params.add("-c:v");
            params.add("copy");
            params.add("-strict");
            params.add("experimental");
            params.add("-c:a");
            params.add("aac");
            // truncate to shortest stream
            params.add("-shortest");
            params.add(filename);

            process(params, 95, 100, getFrames(duration));
        } else {
            params.add(filename);
            process(params, 90, 100, getFrames(duration));
        }
    }

    /**
     * Runs the whole export into filename and blocks until every ffmpeg run ends. The summed
     * trimmed length of all clips goes to merge for its frame estimate. An empty clip list reaches
     * merge with no parts, so nothing is written and the file check below fails unless a file
     * already exists there.
     */
    public void export(String filename) throws IOException {

        if (listener != null) {
            listener.onProgress(0);
        }

        List<String> files = new ArrayList<String>();
        int duration = 0;

        for (int i = 0; i < videos.size(); i++) {
            VideoClip video = videos.get(i);
            duration = duration + getVideoDuration(video);
            String converted = processVideo(video, i, videos.size());
            System.out.println("converted:::::" + converted);
            files.add(converted);
        }

        merge(files, filename, duration, audio);
        File outputFile = new File(filename);

        // A cancelled export fails even where ffmpeg left a partial file. The cancel is used up
        // here, so the next export on this exporter runs.
        if (requestAbort) {
            requestAbort = false;
            throw new IOException("Export aborted");
        }
        // This is the only success check, so a failed ffmpeg run is caught only when it leaves no
        // file behind.
        if (!outputFile.exists()) {
            throw new IOException();
        }

    }

    /**
     * Takes effect at the next ffmpeg output line, or before the next ffmpeg run starts. The
     * export then throws.
     */
    public void cancelExport() {
        requestAbort = true;
    }

    // clear tmp files
    public void clearTmpFiles() {
        // Removes nothing before the first clip is converted, because folder stays null until
        // then.
        if (folder != null) {
            Helper.clearFolder(folder, true);
        }
    }

}
