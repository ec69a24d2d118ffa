/*
 * Connects a SettingActivity to its layout: each required view is looked up in source, cast and
 * stored on the target's field, and five views get a debounced click listener that forwards to the
 * activity's clickAction. The view local is reused for each lookup, so a listener is always
 * attached to the view fetched just before it. unbind nulls the five stored fields. The three
 * click-only views (noticeSet, about, clearCache) have no field, so unbind has nothing to clear
 * for them.
 */
package com.beltano.duishouxi.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class SettingActivity$$ViewBinder<T extends com.beltano.duishouxi.ui.common.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels ButterKnife's error when the id cannot be found in
    // source; it plays no part in a successful lookup.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.disturbSet, "field 'disturbSet'");
    target.disturbSet = finder.castView(view, R.id.disturbSet, "field 'disturbSet'");
    view = finder.findRequiredView(source, R.id.cacheSize, "field 'cacheSize_tv'");
    target.cacheSize_tv = finder.castView(view, R.id.cacheSize, "field 'cacheSize_tv'");
    // The logout view is both stored in a field and given a click handler, so the same looked-up
    // view serves both steps.
    view = finder.findRequiredView(source, R.id.logout, "field 'logout_tv' and method 'clickAction'");
    target.logout_tv = finder.castView(view, R.id.logout, "field 'logout_tv'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click has been
    // handled, so a quick double tap reaches clickAction once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "field 'login_tv' and method 'clickAction'");
    target.login_tv = finder.castView(view, R.id.login, "field 'login_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    // Bound only for its click; without a field there is nothing to reset for it in unbind.
    view = finder.findRequiredView(source, R.id.noticeSet, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clearCache, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
  }

  /**
   * Clears only the view fields. The listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.disturbSet = null;
    target.cacheSize_tv = null;
    target.logout_tv = null;
    target.login_tv = null;
  }
}
