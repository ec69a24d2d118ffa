/*
 * Wires ModifyNickActivity's titleBar and content_et fields to views found by id in source; unbind
 * sets both to null. The lookups throw when an id is missing, so bind must succeed before the
 * activity touches either field.
 */
package com.beltano.duishouxi.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class ModifyNickActivity$$ViewBinder<T extends ModifyNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // The field content_et is bound to the id content.
    view = finder.findRequiredView(source, R.id.content, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content, "field 'content_et'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.content_et = null;
  }
}
