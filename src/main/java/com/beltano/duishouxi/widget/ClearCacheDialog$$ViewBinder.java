/*
 * Wires click handling for ClearCacheDialog through ButterKnife. The clearCache and cancel views
 * are looked up as required views, and each gets a debouncing listener that forwards the tap to
 * target.clickAction.
 */
package com.beltano.duishouxi.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class ClearCacheDialog$$ViewBinder<T extends ClearCacheDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clearCache, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  /**
   * Nothing is undone here because bind only set click listeners and stored no fields.
   */
  @Override public void unbind(T target) {
  }
}
