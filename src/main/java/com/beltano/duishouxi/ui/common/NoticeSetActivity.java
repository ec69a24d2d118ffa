/*
 * Lets the user switch four notification preferences, each kept as a boolean through SpUtil under
 * its own key. initView first turns on each toggle whose stored value is true. It then attaches
 * one listener per toggle, and each listener writes every change back under that same key.
 */
package com.beltano.duishouxi.ui.common;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.zcw.togglebutton.ToggleButton;

public class NoticeSetActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.acceptNoticeSet)
    ToggleButton acceptNoticeSet;
    @Bind(R.id.noticeShowDetailSet)
    ToggleButton noticeShowDetailSet;
    @Bind(R.id.soundRemindSet)
    ToggleButton soundRemindSet;
    @Bind(R.id.vibrationRemindSet)
    ToggleButton vibrationRemindSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_set);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setImmersive(true)
                .setTitle("新消息通知")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        // Only true values change a toggle; a false stored value leaves it in whatever state the
        // layout gives it.
        if (SpUtil.getBoolean(this, "accept_notice")) {
            acceptNoticeSet.setToggleOn();
        }
        if (SpUtil.getBoolean(this, "notice_show_detail")) {
            noticeShowDetailSet.setToggleOn();
        }
        if (SpUtil.getBoolean(this, "sound_remind")) {
            soundRemindSet.setToggleOn();
        }
        if (SpUtil.getBoolean(this, "vibration_remind")) {
            vibrationRemindSet.setToggleOn();
        }
        // Listeners are attached after the initial setToggleOn calls, so restoring the saved state
        // cannot trigger a write back through them.
        acceptNoticeSet.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The key matches the one read in the check above; changing one without the other
                // breaks the restore.
                SpUtil.putBoolean(_activity, "accept_notice", on);
            }
        });
        noticeShowDetailSet.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SpUtil.putBoolean(_activity, "notice_show_detail", on);
            }
        });
        soundRemindSet.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SpUtil.putBoolean(_activity, "sound_remind", on);
            }
        });
        vibrationRemindSet.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SpUtil.putBoolean(_activity, "vibration_remind", on);
            }
        });
    }
}
