/*
 * A bottom-anchored, full-width delete confirmation built on the shared confirm layout, with the
 * ok button's text replaced. Either button dismisses the dialog, and ok first calls the registered
 * OnOKListener.
 */
package com.beltano.duishouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.R;

public class DeleteDialog extends Dialog {
  private OnOKListener onOKListener;
  private Context context;

  public DeleteDialog(Context context) {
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
    TextView deleteTxt = (TextView) view.findViewById(R.id.ok);
    deleteTxt.setText("删除");
    // Binding must follow setContentView because the binder finds the buttons inside this inflated
    // view.
    ButterKnife.bind(this, view);
  }

  @OnClick({R.id.ok, R.id.cancel})
  public void clickAction(View v) {
    // Cancel takes the default branch and only dismisses; ok with no listener set does the same.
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
