/*
 * Finds the title bar, the phone field, the code field, the code button and both password fields
 * in the source, and stores each one in the ForgetPwdActivity field of the same name. It also
 * finds the submit view and gives it a click listener that calls target.submit(). The submit view
 * is not stored. Unbind nulls the six stored fields.
 */
package com.beltano.duishouxi.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.ClearEditText;
import com.beltano.duishouxi.widget.GetValidCodeButton;
import com.beltano.duishouxi.widget.TitleBar;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity>
  implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.account, "field 'account_et'");
    target.account_et = finder.castView(view, R.id.account, "field 'account_et'");
    view = finder.findRequiredView(source, R.id.msgCode, "field 'msgCode_et'");
    target.msgCode_et = finder.castView(view, R.id.msgCode, "field 'msgCode_et'");
    view = finder.findRequiredView(source, R.id.getValidBtn, "field 'getValidBtn'");
    target.getValidBtn = finder.castView(view, R.id.getValidBtn, "field 'getValidBtn'");
    view = finder.findRequiredView(source, R.id.password, "field 'password_et'");
    target.password_et = finder.castView(view, R.id.password, "field 'password_et'");
    view = finder.findRequiredView(source, R.id.passwordAgain, "field 'passwordAgain_et'");
    target.passwordAgain_et = finder.castView(view, R.id.passwordAgain, "field 'passwordAgain_et'");
    // The submit view is looked up only so the click listener can be attached to it. No field
    // keeps it.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession. This keeps a double tap from starting two code checks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only field references are cleared. The click listener on the submit view stays attached.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.account_et = null;
    target.msgCode_et = null;
    target.getValidBtn = null;
    target.password_et = null;
    target.passwordAgain_et = null;
  }
}
