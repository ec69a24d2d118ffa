/*
 * Wires a MaterialLevelThreeTpl to its layout for ButterKnife. bind looks up each required view by
 * id and casts it into the matching field of the target. It also attaches a debounced click on the
 * build view that calls clickBuild. unbind clears the four fields again.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class MaterialLevelThreeTpl$$ViewBinder<T extends MaterialLevelThreeTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // The build view both fills buildTv and carries the click listener, so the description names
    // the field and the method; findRequiredView uses it in its error when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.build_tv, "field 'buildTv' and method 'clickBuild'");
    target.buildTv = finder.castView(view, R.id.build_tv, "field 'buildTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBuild();
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
  }

  /**
   * Only the fields are cleared here; the listener stays on the build view itself.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
    target.buildTv = null;
    target.divider = null;
  }
}
