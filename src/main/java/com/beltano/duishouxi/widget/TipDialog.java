/*
 * Centered, full-width message dialog that shows one string passed in at construction. Tapping
 * outside the dialog closes it.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class TipDialog extends Dialog
{
    private Context context;

    @Bind(R.id.content)
    TextView content_et;

    public TipDialog(Context context, String content)
    {
        super(context, R.style.dialog_msg);
        init(context, content);
    }

    private void init(Context context, String content){
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.dialog_tip, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Binding must come before this call, because content_et stays null until ButterKnife
        // fills it. The text is set only once, so later changes have to go through content_et
        // directly.
        content_et.setText(content);
    }
}
