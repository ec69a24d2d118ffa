/*
 * Wires the views of a LoginActivity to its fields and routes six of them to its click method.
 * bind looks up each id in source with findRequiredView, casts it to the field's type with
 * castView and stores it on target. For submit, register, forgetPwd, wechat, qq and sina it also
 * installs a DebouncingOnClickListener that calls target.click. unbind later sets to null every
 * field that bind assigned, so bind must run before the activity reads any of these fields.
 */
package com.beltano.duishouxi.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.ClearEditText;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * T is bounded by LoginActivity, and this class sits in the same package, so it can assign the
 * activity's package-private fields directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), source is the activity itself, and the views
   * are searched for in its content view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the description string in its message, when the id is absent,
    // so a layout missing any of these ids fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.accountLabel, "field 'accountLabel'");
    target.accountLabel = finder.castView(view, R.id.accountLabel, "field 'accountLabel'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.passwordLabel, "field 'passwordLabel'");
    target.passwordLabel = finder.castView(view, R.id.passwordLabel, "field 'passwordLabel'");
    // The field is named password_et while the id is password; the description names the field so
    // that an error points at the Java member.
    view = finder.findRequiredView(source, R.id.password, "field 'password_et'");
    target.password_et = finder.castView(view, R.id.password, "field 'password_et'");
    // The description mentions both a field and the click method because this view also receives a
    // listener below.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'click'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Each of the six listeners calls the same target.click, which switches on the view id; the
    // debouncing base ignores further clicks until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'click'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'click'");
    target.forgetPwd = finder.castView(view, R.id.forgetPwd, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'click'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'click'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina, "field 'sina' and method 'click'");
    target.sina = finder.castView(view, R.id.sina, "field 'sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // thirdChoice is bound as a field only and gets no listener.
    view = finder.findRequiredView(source, R.id.thirdChoice, "field 'thirdChoice'");
    target.thirdChoice = finder.castView(view, R.id.thirdChoice, "field 'thirdChoice'");
  }

  /**
   * The listeners set in bind stay attached to the views; only the activity's field references are
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.accountLabel = null;
    target.account = null;
    target.passwordLabel = null;
    target.password_et = null;
    target.submit = null;
    target.register = null;
    target.forgetPwd = null;
    target.wechat = null;
    target.qq = null;
    target.sina = null;
    target.thirdChoice = null;
  }
}
