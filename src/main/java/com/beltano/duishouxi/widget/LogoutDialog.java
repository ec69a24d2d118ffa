/*
 * Bottom-anchored, full-width dialog offering logout or cancel. The logout button clears the
 * stored user info, sends the logout broadcast and finishes the Activity that opened the dialog.
 * Both buttons then dismiss the dialog.
 */
package com.beltano.duishouxi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.utils.BroadcastManager;

public class LogoutDialog extends Dialog {
    private Context context;

    public LogoutDialog(Context context) {
        super(context, R.style.dialog_bottom);
        init(context);
    }

    /**
     * The context kept here is later cast to Activity to finish it, so this dialog must be created
     * with an Activity.
     */
    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View contentView = View.inflate(context, R.layout.dialog_logout, null);
        setContentView(contentView);
        // Runs the generated binder on the inflated view, which is what routes both buttons to
        // clickAction.
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.logout, R.id.cancel})
    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.logout:
                AppContext.getInstance().clearUserInfo();
                BroadcastManager.sendLogoutBroadcast(context);
                ((Activity) context).finish();
                break;
        }
        // Runs for both buttons, so cancel only dismisses.
        dismiss();
    }
}
