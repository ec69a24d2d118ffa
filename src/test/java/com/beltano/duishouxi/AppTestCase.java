package com.beltano.duishouxi;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.json.GetUpTokenRes;
import com.beltano.duishouxi.api.json.QiniuUploadRes;
import com.beltano.duishouxi.api.json.LoginRes;
import com.beltano.duishouxi.api.json.RegisterRes;
import com.beltano.duishouxi.api.params.CheckMsgCodeParams;
import com.beltano.duishouxi.api.params.GetMsgCodeParams;
import com.beltano.duishouxi.api.params.GetUpTokenParams;
import com.beltano.duishouxi.api.params.LoginParams;
import com.beltano.duishouxi.api.params.RegisterParam;

import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: they run the app under Robolectric against the API stand-in
 * (stubs/server), which the build starts before the tests. Worker threads hand their results to
 * the main looper, which the tests run until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final File SERVER_DIR = new File(System.getProperty("api.server.dir", "target/server"));
    private static final Random RANDOM = new Random();
    protected static final File MEDIA = new File("stubs/server/data/media");

    @BeforeClass
    public static void waitForServer() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!new File(SERVER_DIR, "ready").exists()) {
            assertTrue("API stand-in not ready", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** Runs what a test left posted, such as ButterKnife's re-enabling of clicks after each click. */
    @After
    public void drainMainLooper() {
        idle();
    }

    protected static AppContext app() {
        return AppContext.getInstance();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Holds the app's requests before they connect, so that they are answered late, until the release runs. */
    protected static Runnable holdAnswers() {
        final CountDownLatch held = new CountDownLatch(1);
        final ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        release = () -> {
            ProxySelector.setDefault(direct);
            held.countDown();
        };
        return release;
    }

    private static Runnable release = () -> { };

    /** Lets held requests go, should a test have stopped before it let them go itself. */
    @After
    public void releaseAnswers() {
        release.run();
    }

    /** Runs a command (ffmpeg, ffprobe) to its end; returns what it printed. */
    protected static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** The package installer puts the bundled ffmpeg into the app's lib folder. */
    protected static void installFfmpeg() throws Exception {
        File ffmpeg = new File(app().getFilesDir().getParentFile(), "lib/libffmpeg.so");
        ffmpeg.getParentFile().mkdirs();
        Files.copy(new File("stubs/libffmpeg.so").toPath(), ffmpeg.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(ffmpeg.setExecutable(true));
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The SMS code the stand-in last sent to the phone (it writes them to its log). */
    protected static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(new File(SERVER_DIR, "sms.log").toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] parts = lines.get(i).split(" ");
            if (parts.length == 2 && parts[0].equals(phone)) {
                return parts[1];
            }
        }
        throw new AssertionError("no code for " + phone);
    }

    /** Registers a user on the stand-in through the app's own params, as RegisterActivity does; returns the uid. */
    protected static String register(String phone, String password, String netName) throws Exception {
        ApiClient.getHttp().execute(new GetMsgCodeParams(phone, GetMsgCodeParams.TYPE_REGISTER));
        ApiClient.getHttp().execute(new CheckMsgCodeParams(phone, smsCode(phone)));
        RegisterRes res = ApiClient.getHttp().execute(
                new RegisterParam(netName, phone, "0", password, null, null)).getResult();
        assertTrue(res.isOK());
        return res.getUid();
    }

    /** A new user, registered and signed in as LoginActivity signs in; returns the uid. */
    protected static String signIn(String netName) throws Exception {
        String phone = newPhone();
        register(phone, "secret1", netName);
        LoginRes res = ApiClient.getHttp().execute(new LoginParams(phone, "secret1")).getResult();
        app().saveUserInfo(res.getUid(), phone, res.getNetName(), res.getPictrue(), res.getSignature(), "bb");
        return res.getUid();
    }

    /** Puts a post on the stand-in as PublishActivity does (token, upload, addDialog); returns its did. */
    protected static String publish(String uid, String type) throws Exception {
        GetUpTokenRes token = ApiClient.getHttp().execute(new GetUpTokenParams()).getResult();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", token.getMusicName());
        params.addBodyParameter("token", token.getToken());
        params.addBodyParameter("file", new File(MEDIA, "preview.mp4"));
        QiniuUploadRes upload = QiniuUploadRes.parse(ApiClient2.getHttp()
                .sendSync(ApiClient2.POST, "http://upload.qiniu.com/", params).readString());
        params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("musicName", upload.getKey());
        params.addBodyParameter("mid", "101");
        params.addBodyParameter("pic", new File(MEDIA, "icon.png"));
        return JsonParser.parseString(ApiClient2.getHttp().sendSync(ApiClient2.POST,
                "http://api.dramaapp.example/addDialog.shtml", params).readString()).getAsJsonObject().get("did").getAsString();
    }

    /**
     * A quick finger stroke across the middle of the view, through the activity's window, from x
     * `from` to x `to` (pixels from the view's left); then the pager under it settles on its page.
     */
    protected static void stroke(Activity activity, View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        from += at[0];
        to += at[0];
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric draws no frames; the pager settles on its page in the frames' computeScroll.
        view.computeScroll();
        view.computeScroll();
    }
}
