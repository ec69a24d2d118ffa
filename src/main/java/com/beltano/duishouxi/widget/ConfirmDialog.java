/*
 * A generic confirmation dialog anchored to the bottom of the screen at full width, showing the
 * confirm layout with its own button texts. A tap on ok or cancel dismisses it, and ok first calls
 * the registered OnOKListener.
 */
package com.beltano.duishouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.R;

public class ConfirmDialog extends Dialog {
  private OnOKListener onOKListener;
  private Context context;

  public ConfirmDialog(Context context) {
    super(context, R.style.dialog_bottom);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    Window w = getWindow();
    WindowManager.LayoutParams lp = w.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    w.setAttributes(lp);
    setCanceledOnTouchOutside(true);
    View view = View.inflate(context, R.layout.dialog_confirm, null);
    setContentView(view);
    // Binding must follow setContentView so the binder finds R.id.ok and R.id.cancel in the
    // inflated layout.
    ButterKnife.bind(this, view);
  }

  @OnClick({R.id.ok, R.id.cancel})
  public void clickAction(View v) {
    // Only ok reaches the listener; cancel, or ok with no listener set, just dismisses.
    switch (v.getId()) {
      case R.id.ok:
        if (onOKListener != null) {
          onOKListener.onOk();
        }
        break;
      default:
        break;
    }
    dismiss();
  }

  public void setOnOKListener(OnOKListener onOKListener) {
    this.onOKListener = onOKListener;
  }

  public interface OnOKListener {
    void onOk();
  }
}
