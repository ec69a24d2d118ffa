/*
 * Wires a SearchMaterialThreeTpl to its layout. It fills the four view fields and routes taps on
 * build_tv to clickBuild; unbind nulls the fields while the click listener stays on the view.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class SearchMaterialThreeTpl$$ViewBinder<T extends SearchMaterialThreeTpl> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.build_tv, "field 'buildTv' and method 'clickBuild'");
    target.buildTv = finder.castView(view, R.id.build_tv, "field 'buildTv'");
    // DebouncingOnClickListener drops taps that arrive in the same frame as an accepted one, so a
    // fast double tap runs clickBuild only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBuild();
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
    target.buildTv = null;
    target.divider = null;
  }
}
