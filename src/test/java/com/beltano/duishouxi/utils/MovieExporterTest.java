/*
 * Runs MovieExporter end to end with real ffmpeg and ffprobe processes, set up by installFfmpeg in
 * setUp before any test runs. Each test builds its inputs from ffmpeg's lavfi generators in the
 * app's cache directory and exports them to the same out.mp4 there. The result is checked through
 * ffprobe's compact output or through raw pixels pulled back out with ffmpeg. The last two tests
 * call Helper directly and need no ffmpeg.
 */
package com.beltano.duishouxi.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.model.VideoClip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The export of clips with the app's ffmpeg, and the media helpers around it. */
public class MovieExporterTest extends AppTestCase {
    private File dir;
    private String out;

    @Before
    public void setUp() throws Exception {
        installFfmpeg();
        dir = app().getCacheDir();
        out = new File(dir, "out.mp4").getPath();
    }

    /** Writes a file of the given name made from ffmpeg's lavfi sources; returns its path. */
    private String make(String name, String... sources) throws Exception {
        // "-v error" keeps ffmpeg's output to errors only, and "-y" overwrites a file left by an
        // earlier run instead of stopping at a prompt.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        for (String source : sources) {
            // Each source becomes its own lavfi input, so two sources give a file with one video
            // and one audio stream, as the music test uses.
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", source));
        }
        cmd.add(new File(dir, name).getPath());
        run(cmd.toArray(new String[0]));
        // The last argument is the output path added just above, so the caller gets the file it
        // asked for.
        return cmd.get(cmd.size() - 1);
    }

    private static MovieExporter exporter(VideoClip clip) {
        MovieExporter exporter = new MovieExporter(app());
        exporter.setVideos(Collections.singletonList(clip));
        return exporter;
    }

    private static String probe(String file) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height:format=duration",
                "-of", "compact", file);
    }

    @Test
    public void trimmedClipEndsAtItsEndPoint() throws Exception {
        String clip = make("clip.mp4", "testsrc=size=64x64:rate=25:duration=3");
        exporter(new VideoClip(clip, 3000, 64, 64, true, 1000, 2000, null, 0, false)).export(out);
        // Only the format section was asked for a duration, so the first match is the container's
        // length, not a stream's.
        Matcher m = Pattern.compile("duration=([0-9.]+)").matcher(probe(out));
        assertTrue(m.find());
        // The expected 1.0 s is 2000 minus 1000 ms, the two values given to the 3 s clip, accepted
        // anywhere from 0.8 to 1.2 s.
        assertEquals(1.0, Double.parseDouble(m.group(1)), 0.2);
    }

    @Test
    public void wideClipIsCroppedAtItsCentre() throws Exception {
        // black left half, white right half: the centred square is half black, half white
        String clip = make("clip.mp4", "color=black:size=640x320:rate=25:duration=1,"
                + "drawbox=x=320:y=0:w=320:h=320:color=white:t=fill");
        exporter(new VideoClip(clip, 1000, 640, 320, true, 0, 1000, null, 0, false)).export(out);
        String pixel = new File(dir, "pixel.raw").getPath();
        // Takes a 2x2 grey patch at x=300, y=240. If the output is 480 wide, as the music test
        // expects, a 320x320 centre square (source x 160 to 480) scaled by 1.5 puts output x=300
        // at source x=360, inside the white half.
        run("ffmpeg", "-v", "error", "-y", "-i", out, "-frames:v", "1", "-vf", "crop=2:2:300:240",
                "-f", "rawvideo", "-pix_fmt", "gray", pixel);
        // A bright byte shows that the centre was kept. A square cut from the left edge would be
        // all black here.
        assertTrue((Files.readAllBytes(new File(pixel).toPath())[0] & 0xff) > 128);
    }

    @Test
    public void musicIsTheSoundWhenEveryClipIsMuted() throws Exception {
        String clip = make("clip.mp4", "testsrc=size=64x64:rate=25:duration=1", "sine=duration=1");
        MovieExporter exporter = exporter(new VideoClip(clip, 1000, 64, 64, true, 0, 1000, null, 0, false));
        exporter.setAudio(new JSONObject().put("filename", make("music.m4a", "sine=frequency=440:duration=1")));
        exporter.export(out);
        String probe = probe(out);
        // The full probe output is the failure message. Only the presence of some AAC stream is
        // checked, not which source it came from.
        assertTrue(probe, probe.contains("codec_name=h264|width=480|height=480") && probe.contains("codec_name=aac"));
    }

    @Test
    public void cancelStopsTheRunningFfmpeg() throws Exception {
        String clip = make("clip.mp4", "testsrc=size=64x64:rate=25:duration=120");
        MovieExporter exporter = exporter(new VideoClip(clip, 120000, 64, 64, true, 0, 120000, null, 0, false));
        // cancelled once ffmpeg reports its first frames
        exporter.setListener(progress -> {
            if (progress > 0) {
                exporter.cancelExport();
            }
        });
        // A cancelled export must end in an IOException rather than return normally.
        assertThrows(IOException.class, () -> exporter.export(out));
        long end = System.currentTimeMillis() + 3000;
        // Polls the JVM's direct child processes for up to 3 s. Any that is still alive after the
        // deadline means the cancel left ffmpeg running.
        while (ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive)) {
            assertTrue("ffmpeg still runs", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void wideFrameIsCroppedToTheTargetSize() {
        // 964 / (964 / 480f) comes out just under 480 in float
        Bitmap crop = Helper.centerCrop(Bitmap.createBitmap(1280, 964, Bitmap.Config.ARGB_8888), 480, 480);
        // With 1280x964 the scale is about 2.0083, and a size taken by truncating 964 divided by
        // it would be 479. Both sides must still come out 480.
        assertEquals(480, crop.getWidth());
        assertEquals(480, crop.getHeight());
    }

    @Test
    public void audioQueryWithoutACursorGivesNull() {
        // no provider has this authority, so the resolver gives no cursor
        assertNull(Helper.queryAudioData(app(), Uri.parse("content://com.example.music/audio/1")));
    }
}
