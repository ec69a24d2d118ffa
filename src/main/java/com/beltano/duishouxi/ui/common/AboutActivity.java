/*
 * Shows the about screen with the app name and its installed version name, a help entry and a rate
 * entry. The help entry requests help info over HTTP and shows it in a dialog, and the rate entry
 * passes this package name to Utils.gotoMarket. onCreate inflates the layout, binds the views and
 * then fills them; clicks reach clickAction through the view binder.
 */
package com.beltano.duishouxi.ui.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.MyHttpListener;
import com.beltano.duishouxi.api.json.GetUserHelpRes;
import com.beltano.duishouxi.api.params.GetUserHelpParams;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;
import com.beltano.duishouxi.widget.TipDialog;
import com.beltano.duishouxi.widget.TitleBar;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.logo)
    ImageView logo;
    @Bind(R.id.versionName)
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind looks up the views, and
        // binding must come before initView, which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setImmersive(true)
                .setTitle("关于平台")
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        // If getVersion fails, the text is the app name followed by a trailing space.
        versionName.setText(getString(R.string.app_name) + " " + getVersion());
    }

    public String getVersion() {
        // Starts empty, so a failed package lookup returns an empty string rather than null.
        String version = "";

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前应用的包名，0表示不附加额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @OnClick({R.id.help, R.id.rateApp})
    public void clickAction(View v) {
        // Ids other than help and rateApp fall through without any action.
        switch (v.getId()) {
            case R.id.help:
                getHelp();
                break;
            case R.id.rateApp:
                Utils.gotoMarket(this, getPackageName());
                break;
        }
    }

    private void getHelp() {
        ApiClient.getHttp().executeAsync(new GetUserHelpParams()
                .setHttpListener(new MyHttpListener<GetUserHelpRes>(this) {
                    @Override
                    public void onSuccess(GetUserHelpRes getUserHelpRes, Response<GetUserHelpRes> response) {
                        AboutActivity.this.hideWaitDialog();
                        // A successful response with isOK false shows a toast; only an OK result
                        // opens a TipDialog with the returned info.
                        if (getUserHelpRes.isOK()) {
                            new TipDialog(AboutActivity.this._activity, getUserHelpRes.getInfo()).show();
                        } else {
                            AppContext.showToast("获取失败");
                        }
                    }
                }));
    }
}
