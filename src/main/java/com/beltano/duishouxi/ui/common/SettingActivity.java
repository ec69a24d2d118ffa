/*
 * Builds the settings screen. onCreate sets the layout, binds the views and fills them from the
 * login state, a stored do-not-disturb flag and the size of the external cache directory. It then
 * registers an account receiver that keeps the login and logout entries in step with later account
 * changes; onDestroy unregisters that receiver. Taps on the five action rows go to clickAction,
 * which hands each one to UIHelper. The cache size is computed once at start and reset to "0M"
 * only when the clear-cache dialog reports success.
 */
package com.beltano.duishouxi.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.ClearCacheDialog;
import com.beltano.duishouxi.widget.TitleBar;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.cacheSize)
    TextView cacheSize_tv;
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.disturbSet)
    ToggleButton disturbSet;
    @Bind(R.id.logout)
    TextView logout_tv;
    @Bind(R.id.login)
    TextView login_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which dereferences every bound field.
        ButterKnife.bind(this);
        initView();

        // Registered after the views are bound, because the receiver writes to logout_tv and
        // login_tv. It must be matched by the unregister call in onDestroy with the same instance.
        BroadcastManager.registerAccountBroadcastReceiver(this, accountBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.unRegisterAccountBroadcastReceiver(this, accountBroadcastReceiver);
    }

    /**
     * Keeps exactly one of the two account entries visible. Login or register shows logout, logout
     * shows login, and any other action leaves both as they are.
     */
    private AccountBroadcastReceiver accountBroadcastReceiver = new AccountBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_LOGIN) || intent.getAction().equals(ACTION_REGISTER)) {
                logout_tv.setVisibility(View.VISIBLE);
                login_tv.setVisibility(View.GONE);
            } else if (intent.getAction().equals(ACTION_LOGOUT)) {
                logout_tv.setVisibility(View.GONE);
                login_tv.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initView() {

        titleBar.setImmersive(true)
                .setTitle("设置")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));

        // Sets the initial visibility from the current login state; the receiver takes over for
        // changes made while the screen is open.
        if (ac.isLogin()) {
            logout_tv.setVisibility(View.VISIBLE);
            login_tv.setVisibility(View.GONE);
        } else {
            logout_tv.setVisibility(View.GONE);
            login_tv.setVisibility(View.VISIBLE);
        }

        // The toggle is only switched on here when the stored "disturb_set" is true; otherwise it
        // keeps its layout default.
        if (SpUtil.getBoolean(this, "disturb_set")) {
            disturbSet.setToggleOn();
        }
        // Every toggle change is written straight back under the same "disturb_set" key that is
        // read above.
        disturbSet.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SpUtil.putBoolean(_activity, "disturb_set", on);
            }
        });
        //获取缓存大小
        File dir = this.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and that case
        // shows "0M" like an empty cache.
        if (dir != null && dir.exists()) {
            double allsize = getDirSize(dir);
            if (allsize != 0) {
                // The "#.00" pattern drops the leading zero. For 0.5 MB it gives ".50", which
                // becomes ".50M" and is then fixed to "0.50M" below. For 3.5 MB it gives "3.50M".
                DecimalFormat df = new DecimalFormat("#.00");
                String sizeStr = df.format(allsize) + "M";
                // A nonzero total below about 0.005 MB rounds to ".00M", so it is shown as "0M"
                // instead of "0.00M".
                if (".00M".equals(sizeStr)) {
                    sizeStr = "0M";
                }
                if (sizeStr.startsWith(".")) {
                    sizeStr = "0" + sizeStr;
                }
                cacheSize_tv.setText(sizeStr);
            } else {
                cacheSize_tv.setText("0M");
            }
        } else {
            cacheSize_tv.setText("0M");
        }
    }

    /**
     * Returns a size in megabytes. A file contributes its length divided by 1024 twice, so 524288
     * bytes gives 0.5. A directory sums the recursive result of each child, and a missing path
     * prints a message and returns 0.
     */
    private double getDirSize(File file) {
        //判断文件是否存在
        double allsize = 0;
        if (file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File f : children) {
                    allsize += getDirSize(f);
                }
            } else {
                allsize = file.length() / 1024.0 / 1024.0;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
        }
        return allsize;
    }

    /**
     * Both the annotation and the generated binder route these five ids here. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.noticeSet, R.id.clearCache, R.id.about, R.id.logout, R.id.login})
    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.noticeSet:
                UIHelper.showNoticeSet(this);
                break;
            case R.id.clearCache:
                // The callback only resets the label to "0M". The size is not recomputed from disk
                // afterwards.
                UIHelper.showClearCacheDialog(this, new ClearCacheDialog.ClearCacheCallback() {
                    @Override
                    public void clearCacheSuccess() {
                        cacheSize_tv.setText("0M");
                    }
                });
                break;
            case R.id.about:
                UIHelper.showAbout(this);
                break;
            case R.id.logout:
                UIHelper.showLogoutDialog(this);
                break;
            case R.id.login:
                UIHelper.showLogin(this);
                break;
        }
    }
}
