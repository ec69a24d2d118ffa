/*
 * Connects AppStart to its layout: bind finds each of four views by id and casts it into the
 * matching field, and unbind sets those fields back to null so the activity no longer holds the
 * views.
 */
package com.beltano.duishouxi;

import android.view.View;

public class AppStart$$ViewBinder<T extends com.beltano.duishouxi.AppStart> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = finder.castView(view, R.id.splash, "field 'splash'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.viewflipper, "field 'viewflipper'");
    target.viewflipper = finder.castView(view, R.id.viewflipper, "field 'viewflipper'");
  }

  @Override public void unbind(T target) {
    target.splash = null;
    target.pager = null;
    target.indicator = null;
    target.viewflipper = null;
  }
}
