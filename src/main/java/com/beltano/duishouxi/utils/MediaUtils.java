/*
 * Drives one shared MediaPlayer through its own state field and checks that field before each call
 * on the player, so a call made out of turn is ignored or deferred. The two prepare calls reset
 * the player and prepare it asynchronously. The listeners set in the constructor move the state on
 * as the player reports back, and play, pause, seekTo and stop act on the current state.
 */
package com.beltano.duishouxi.utils;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * 全局唯一的视频播放器，所有播放页面共用。The player is made on first use (from the main thread,
 * so its callbacks arrive there) and is never released, so getMediaPlayer() never returns null.
 * Callbacks go to the SimpleMediaCallback of the last play/playReady.
 */
public class MediaUtils {

    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int COMPLETED = 5;
    private static final int STOPPED = 6;

    private static MediaUtils instance;

    private final MediaPlayer mediaPlayer;
    /**
     * These three come from the last prepare; play() after stop() prepares again with the same
     * ones.
     */
    private SimpleMediaCallback callback;
    private Surface surface;
    private String path;
    private int state = IDLE;
    /**
     * True while a start is owed. play(surface, path, cb) sets it, and so does play() during
     * PREPARING; onPrepared uses it up, and pause and stop clear it.
     */
    private boolean startWhenPrepared;

    /**
     * Synchronized, so two calls that arrive first at once still build only one instance.
     */
    public static synchronized MediaUtils getInstance() {
        if (instance == null) {
            instance = new MediaUtils();
        }
        return instance;
    }

    private MediaUtils() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // PREPARED is set before the callback runs, so the callback may itself call play()
                // or seekTo.
                state = PREPARED;
                if (callback != null) {
                    callback.onPrepared(mp);
                }
                // Rechecked because the callback may already have called play() (now STARTED) or
                // stop() (now STOPPED). Only a player still PREPARED is started here.
                if (startWhenPrepared && state == PREPARED) {
                    play();
                }
                startWhenPrepared = false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = COMPLETED;
                if (callback != null) {
                    callback.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // In IDLE, play(), seekTo and stop do nothing, so playback stays halted until the
                // next prepare.
                state = IDLE;
                return callback != null && callback.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBufferingUpdate(mp, percent);
                }
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    /**
     * 准备好后自动开始播放。surface may be null (sound only).
     */
    public void play(Surface surface, String path, SimpleMediaCallback cb) {
        prepare(surface, path, cb, true);
    }

    /**
     * 只做准备，由调用方在 onPrepared 之后调用 play() 开始播放
     */
    public void playReady(Surface surface, String path, SimpleMediaCallback cb) {
        prepare(surface, path, cb, false);
    }

    private void prepare(Surface surface, String path, SimpleMediaCallback cb, boolean autoStart) {
        this.surface = surface;
        this.path = path;
        callback = cb;
        startWhenPrepared = autoStart;
        // reset returns the player to idle from any state, which setDataSource requires.
        mediaPlayer.reset();
        state = IDLE;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // PREPARING is set only once prepareAsync returns. If any step throws, the player is
            // reset again, state stays IDLE and the no-argument onError runs.
            state = PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            if (cb != null) {
                cb.onError();
            }
        }
    }

    /**
     * 开始或继续播放；已停止时从头重新准备同一视频并播放
     */
    public void play() {
        // From COMPLETED, start plays again from the beginning.
        if (state == PREPARED || state == PAUSED || state == COMPLETED || state == STARTED) {
            mediaPlayer.start();
            state = STARTED;
        } else if (state == STOPPED) {
            // A stopped player cannot start until it is prepared again, so the saved surface, path
            // and callback are reused with auto-start on.
            prepare(surface, path, callback, true);
        } else if (state == PREPARING) {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (state == STARTED) {
            mediaPlayer.pause();
            state = PAUSED;
        }
        // Cleared even when not playing, so a pause during preparation cancels a pending
        // auto-start.
        startWhenPrepared = false;
    }

    public void seekTo(int ms) {
        // In IDLE, PREPARING or STOPPED the seek is dropped, not kept for later.
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            mediaPlayer.seekTo(ms);
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            mediaPlayer.stop();
            state = STOPPED;
        } else if (state == PREPARING) {
            // A player still preparing is reset rather than stopped, back to IDLE. From there
            // play() does nothing until a new play(surface, path, cb).
            mediaPlayer.reset();
            state = IDLE;
        }
    }

    /**
     * 播放回调，按需覆写
     */
    public static class SimpleMediaCallback implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        /**
         * 初始化失败（数据源无法设置或无法准备）
         */
        public void onError() {
        }
    }
}
