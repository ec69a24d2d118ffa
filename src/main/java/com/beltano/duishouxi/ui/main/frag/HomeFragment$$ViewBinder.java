/*
 * Looks up the title bar, tab strip and pager in source, casts each one and stores it on a
 * HomeFragment; no click handlers are attached. unbind nulls the same three fields and is reached
 * from HomeFragment.onDestroyView through ButterKnife.unbind.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class HomeFragment$$ViewBinder<T extends com.beltano.duishouxi.ui.main.frag.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tabs = null;
    target.pager = null;
  }
}
