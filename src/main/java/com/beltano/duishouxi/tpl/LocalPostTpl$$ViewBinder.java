/*
 * Binds LocalPostTpl's image, name and date fields by id, failing on a missing view. The root view
 * gets two listeners: a debouncing click that calls clickRoot and drops a quick second tap, and a
 * long click whose return from delete decides whether the press counts as handled. unbind clears
 * the three fields.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class LocalPostTpl$$ViewBinder<T extends LocalPostTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // One lookup serves both listeners, so the description names both methods.
    view = finder.findRequiredView(source, R.id.root, "method 'clickRoot' and method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickRoot();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.date = null;
  }
}
