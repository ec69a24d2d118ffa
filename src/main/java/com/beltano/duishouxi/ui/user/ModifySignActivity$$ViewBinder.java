/*
 * Binds the signature screen's title bar and text input to the activity's fields by resource id,
 * casting each to the field's type; unbind later sets both references back to null.
 */
package com.beltano.duishouxi.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class ModifySignActivity$$ViewBinder<T extends ModifySignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // A required lookup, so binding fails with an error naming content_et if the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.content, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content, "field 'content_et'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.content_et = null;
  }
}
