/*
 * Fills MyCommentTpl's comment, date and divider fields from the views with matching ids, and
 * findRequiredView fails if any of them is absent. unbind nulls the three fields. No listener is
 * attached here; the long press is set up in setBean.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class MyCommentTpl$$ViewBinder<T extends MyCommentTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
  }

  @Override public void unbind(T target) {
    target.comment = null;
    target.date = null;
    target.divider = null;
  }
}
