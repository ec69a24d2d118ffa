/*
 * Wires a SearchMaterialTwoTpl to its layout. It fills nameTv, arrowIv, divider and root and makes
 * any tap on root call clickRoot; unbind nulls the four fields but leaves the listener on the
 * view.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class SearchMaterialTwoTpl$$ViewBinder<T extends SearchMaterialTwoTpl> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    // The description names both the field and the method, so a missing root id throws with a
    // message covering both bindings.
    view = finder.findRequiredView(source, R.id.root, "field 'root' and method 'clickRoot'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    // Debounced, so repeated taps within one frame trigger a single refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.arrowIv = null;
    target.divider = null;
    target.root = null;
  }
}
