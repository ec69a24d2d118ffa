/*
 * Looks up the head marker and the clip row by id in the inflated layout and assigns them to the
 * target's package-visible fields. A missing id makes the required lookup fail at bind time.
 * unbind clears both fields so the target no longer refers to those views.
 */
package com.beltano.duishouxi.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class RecordProgressView$$ViewBinder<T extends com.beltano.duishouxi.widget.RecordProgressView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.clips, "field 'clips'");
    target.clips = finder.castView(view, R.id.clips, "field 'clips'");
  }

  @Override public void unbind(T target) {
    target.headView = null;
    target.clips = null;
  }
}
