package com.beltano.duishouxi.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.PercentDialog;
import com.beltano.duishouxi.widget.pulltorefresh.helper.LoadViewHelper;

/**
 * Base of every screen. It sets no content view; it gives the subclasses the activity, the app and
 * the intent's extras (an empty Bundle when there are none), the modal wait dialog shown while a
 * request runs, the percent dialog for export and upload progress, a load-view helper, and audio
 * focus for video playback.
 */
public class BaseActivity extends FragmentActivity {
    protected BaseActivity _activity;
    protected AppContext ac;
    protected Bundle _Bundle;
    protected PercentDialog mWaitDialog;
    protected PercentDialog mPercentDialog;
    protected LoadViewHelper loadViewHelper = new LoadViewHelper();
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        ac = AppContext.getInstance();
        _Bundle = getIntent().getExtras();
        if (_Bundle == null) {
            _Bundle = new Bundle();
        }
    }

    /** Shows the wait dialog, once however often it is called. */
    public void showWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new PercentDialog(this, R.layout.dialog_wait, R.style.dialog_msg);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.showMessage("请稍候...");
        }
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /** Shows the percent dialog; mPercentDialog stays set after it is hidden. */
    public void showPercentDialog() {
        if (mPercentDialog == null) {
            mPercentDialog = new PercentDialog(this);
        }
        if (!mPercentDialog.isShowing() && !isFinishing()) {
            mPercentDialog.show();
        }
    }

    public void hidePercentDialog() {
        if (mPercentDialog != null && mPercentDialog.isShowing()) {
            mPercentDialog.dismiss();
        }
    }

    /** Asks for the music stream for video playback; the focus is given back in onDestroy. */
    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        audioFocusListener = listener;
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        hidePercentDialog();
        if (audioFocusListener != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        }
        super.onDestroy();
    }
}
