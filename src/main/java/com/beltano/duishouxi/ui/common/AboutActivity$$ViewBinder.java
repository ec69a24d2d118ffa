/*
 * Connects an AboutActivity to its layout. Three views are stored in fields, while help and
 * rateApp get only click listeners, both of which call clickAction with the tapped view; unbind
 * clears just the three fields.
 */
package com.beltano.duishouxi.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
    // help and rateApp have no fields, but their lookups still require the views to exist and
    // throw if the layout lacks them.
    view = finder.findRequiredView(source, R.id.help, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets clickAction tell the two buttons apart by id.
        target.clickAction(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rateApp, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.logo = null;
    target.versionName = null;
  }
}
