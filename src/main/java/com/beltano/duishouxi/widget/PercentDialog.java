/*
 * Centered dialog that shows a text message and a RoundProgressBar, and leaves the screen behind
 * it undarkened. The constructor inflates the given layout and looks up the message and progress
 * views by id. Any custom layout passed in must contain R.id.message and R.id.roundProgressBar.
 * setMessage hides the label when the text is empty, and showPercent passes the value on to the
 * bar.
 */
package com.beltano.duishouxi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltano.duishouxi.R;

/**
 * 带有百分比进度圆环的Dialog
 * 自定义{@link #setMessage(String)}方法来设置自定义提示文字
 * 自定义{@link #showPercent(int)}方法来更新进度值
 */
public class PercentDialog extends Dialog {
    private static int DEFAULT_STYLE = R.style.dialog_msg;
    private static int DEFAULT_LAYOUT = R.layout.dialog_percent;

    private RoundProgressBar progressBar;
    private TextView message;
    private Activity activity;

    public PercentDialog(Context context) {
        this(context, DEFAULT_LAYOUT, DEFAULT_STYLE);
    }

    public PercentDialog(Context context, int layout, int style) {
        super(context, style);
        // The cast requires an Activity context; any other context throws here.
        activity = (Activity) context;
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of zero keeps the screen behind the dialog at full brightness.
        params.dimAmount = 0.0f;
        window.setAttributes(params);

        message = (TextView) findViewById(R.id.message);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String msg) {
        // Null or empty text hides the label, so it takes no space, and clears the stale text.
        if (TextUtils.isEmpty(msg)) {
            message.setVisibility(View.GONE);
            message.setText("");
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(msg);
        }
    }

    /**
     * Sets the text before show(), so the dialog never appears with the previous message.
     */
    public void showMessage(String msg) {
        setMessage(msg);
        show();
    }

    /**
     * 显示进度
     * @param percent 进度
     */
    public void showPercent(int percent) {
        // The valid range and the redraw are decided by RoundProgressBar.setProgress.
        progressBar.setProgress(percent);
    }
}
