/*
 * Bottom-anchored, full-width dialog for choosing a picture source. Camera and gallery taps call
 * the matching method of the optional OnActionClickListener. Every button, cancel included, then
 * dismisses the dialog.
 */
package com.beltano.duishouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.R;

public class PicChooserDialog extends Dialog {

    private Context context;
    /**
     * Optional; while it is null, the camera and gallery buttons only dismiss the dialog.
     */
    private OnActionClickListener onActionClickListener;

    public PicChooserDialog(Context context) {
        super(context, R.style.dialog_bottom);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.dialog_pic_chooser, null);
        setContentView(contentView);
        // Runs the generated binder, which routes all three buttons to clickAction.
        ButterKnife.bind(this, contentView);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @OnClick({R.id.fromCamera, R.id.fromGallery, R.id.cancel})
    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.fromCamera:
                if (onActionClickListener != null)
                    onActionClickListener.fromCamera();
                break;
            case R.id.fromGallery:
                if (onActionClickListener != null)
                    onActionClickListener.fromGallery();
                break;
        }
        // Runs after the listener call, so the listener gets control while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * Callbacks for the two sources; the caller decides what each one opens.
     */
    public interface OnActionClickListener {
        void fromCamera();

        void fromGallery();
    }
}
