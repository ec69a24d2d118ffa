/*
 * A RadioButton that runs a "get verification code" countdown for the phone number typed in the
 * EditText given to config. The checked-change listener checks the number, then posts a Runnable
 * on a Handler once a second. The first tick sends the SMS code request, and later ticks count the
 * label down. resetValidCode is the single way back to the idle state: it removes pending ticks,
 * unchecks the button, restores the label and refills secondsLeft. It runs at construction, on the
 * last tick, and when the request fails or returns a non-OK result.
 */
package com.beltano.duishouxi.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.ApiClient;
import com.beltano.duishouxi.api.SimpleHttpListener;
import com.beltano.duishouxi.api.json.GetMsgCodeRes;
import com.beltano.duishouxi.api.params.GetMsgCodeParams;
import com.beltano.duishouxi.utils.Utils;

/**
 * 获取验证码动画按钮;需要手动调{@link #config}进行监听的手机号码
 */
public class GetValidCodeButton extends RadioButton {
    /**
     * Length of the countdown in seconds and the idle value of secondsLeft; it is a public
     * non-final static, so changing it changes every instance.
     */
    public static int MAX = 60;

    private EditText phone_et;
    private String type;
    /**
     * secondsLeft equal to MAX means no code request has been sent for the current countdown. The first
     * tick relies on this to send exactly one request.
     */
    private int secondsLeft = MAX;
    /**
     * Rebuilt together with handler each time the listener reaches its else branch, which also
     * happens on every uncheck; resetValidCode can only cancel the pair stored most recently.
     */
    private Runnable runnable;
    private Handler handler;
    private Context context;
    /**
     * Application object cast to AppContext in init; here it is used only to show toasts.
     */
    private AppContext ac;

    public GetValidCodeButton(Context context) {
        super(context);
        init(context);
    }

    public GetValidCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must be called before the user checks the button: the listener reads phone_et and requestValidCode
     * sends type with the request.
     */
    public void config(EditText phone_et, String type) {
        this.phone_et = phone_et;
        this.type = type;
    }

    private void init(Context context) {
        setTextColor(getResources().getColorStateList(android.R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setGravity(Gravity.CENTER);
        // A transparent button drawable hides the radio circle, so only the background resource
        // and the centered text show.
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setBackgroundResource(R.drawable.bg_getvalid_btn);
        setPadding((int) Utils.dpToPixel(5), 0, (int) Utils.dpToPixel(5), 0);
        this.context = context;
        ac = (AppContext) context.getApplicationContext();
        // A check with a valid number starts the countdown; a check with a blank or wrong-length
        // number is undone with a toast.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check is validated: a reset unchecks without asking for the number.
                if (isChecked && phone_et != null && TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                    ac.showToast("请输入手机号");
                    // Unchecking re-enters this listener with isChecked false; that call skips
                    // both validation branches and only rebuilds handler and runnable without
                    // posting anything.
                    if (isChecked())
                        setChecked(false);
                } else if (isChecked && phone_et.getText().toString().trim().length() != 11) {
                    // Length is counted after trimming only the ends, so " 12345678901 " passes as
                    // 11 characters while an inner space makes it 12.
                    ac.showToast("请输入正确的手机号");
                    if (isChecked())
                        setChecked(false);
                } else {
                    // 设置倒计时
                    handler = new Handler();
                    // new Handler() binds to the looper of the thread running this listener, which
                    // is the UI thread for a touch, so the setText calls in run() happen there.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The request goes out on the first tick only, because secondsLeft is
                            // decremented straight after.
                            if (secondsLeft == MAX) {
                                requestValidCode();
                            }
                            // Trace with MAX 60: the first tick sends the request and shows 59,
                            // and each later tick lowers the count by one until the tick that
                            // shows 1. The next tick finds 1 and resets, so the button stays
                            // locked for about 60 seconds.
                            if (secondsLeft > 1) {
                                setText(String.format("重获(%s秒)", --secondsLeft));
                                handler.postDelayed(this, 1000);
                            } else
                                resetValidCode();
                        }
                    };
                    if (isChecked) {
                        // A zero delay runs the first tick on the next pass of the message loop,
                        // so the request and the 59-second label appear at once.
                        handler.postDelayed(runnable, 0);
                    }
                }
            }
        });
        // Start in the idle state: unchecked, default label, secondsLeft at MAX.
        resetValidCode();
    }

    /**
     * Sends the request asynchronously with the trimmed number and type, while the countdown keeps
     * running. Only a failure or a non-OK result resets it, so the user can retry at once. The
     * cast of getContext() requires the view to sit in an Activity.
     */
    private void requestValidCode() {
        GetMsgCodeParams params = new GetMsgCodeParams(phone_et.getText().toString().trim(), type);
        ApiClient.getHttp().executeAsync(params.setHttpListener(
                new SimpleHttpListener<GetMsgCodeRes>((Activity) getContext()) {
                    @Override
                    public void onFailure(HttpException e, Response response) {
                        super.onFailure(e, response);
                        resetValidCode();
                    }

                    @Override
                    public void onSuccess(GetMsgCodeRes getMsgCodeRes, Response<GetMsgCodeRes> response) {
                        super.onSuccess(getMsgCodeRes, response);
                        // An OK result only shows a toast; the countdown already running is what
                        // keeps the user from asking again.
                        if (getMsgCodeRes.isOK()) {
                            ac.showToast("验证码已发送，请注意查收");
                        } else {
                            // The reset comes before a message is chosen, so codes other than 1001
                            // to 1004 unlock the button with no toast.
                            resetValidCode();
                            if ("1001".equals(getMsgCodeRes.getCode())) {
                                ac.showToast("获取验证码失败");
                            } else if ("1002".equals(getMsgCodeRes.getCode())) {
                                ac.showToast("手机号已注册过");
                            } else if ("1004".equals(getMsgCodeRes.getCode())) {
                                ac.showToast("手机号不存在");
                            } else if ("1003".equals(getMsgCodeRes.getCode())) {
                                ac.showToast("手机号不正确");
                            }
                        }
                    }
                }
        ));
    }

    /**
     * Removing pending callbacks first stops a queued tick from changing the label again after the
     * reset.
     */
    private void resetValidCode() {
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        setChecked(false);
        setText("获取验证码");
        // Restoring secondsLeft last makes the next check send a new request on its first tick.
        secondsLeft = MAX;
    }
}
