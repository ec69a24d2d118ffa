/*
 * Connects TestCameraActivity to its layout: bind looks up four required views by id into fields
 * and routes clicks on the record button to switchRecord, and unbind nulls the four fields.
 */
package com.beltano.duishouxi;

import android.view.View;

public class TestCameraActivity$$ViewBinder<T extends com.beltano.duishouxi.TestCameraActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.cameraView, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.cameraView, "field 'cameraView'");
    // The field time_tv is bound to the id time, so the field name and the id differ.
    view = finder.findRequiredView(source, R.id.time, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.switchRecord, "field 'switchRecord' and method 'switchRecord'");
    target.switchRecord = finder.castView(view, R.id.switchRecord, "field 'switchRecord'");
    // The debouncing listener drops further clicks until its posted re-enable runs, so a double
    // tap calls switchRecord once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.switchRecord();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.cameraView = null;
    target.time_tv = null;
    target.switchRecord = null;
  }
}
