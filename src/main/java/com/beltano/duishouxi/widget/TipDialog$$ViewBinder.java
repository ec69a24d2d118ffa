/*
 * Binds the dialog's text view with id content to its content_et field, and fails if the layout
 * lacks it. unbind clears that field.
 */
package com.beltano.duishouxi.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class TipDialog$$ViewBinder<T extends com.beltano.duishouxi.widget.TipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content, "field 'content_et'");
  }

  @Override public void unbind(T target) {
    target.content_et = null;
  }
}
