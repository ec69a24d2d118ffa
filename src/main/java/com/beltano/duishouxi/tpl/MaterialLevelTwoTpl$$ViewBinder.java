/*
 * Binds a MaterialLevelTwoTpl's name, arrow and divider views into its fields through
 * findRequiredView and castView. Debounced clicks on the root view are routed to clickRoot. unbind
 * clears the three fields.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class MaterialLevelTwoTpl$$ViewBinder<T extends MaterialLevelTwoTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    // The root view is looked up only to attach the click listener. No field keeps it, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.root, "method 'clickRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickRoot();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.arrowIv = null;
    target.divider = null;
  }
}
