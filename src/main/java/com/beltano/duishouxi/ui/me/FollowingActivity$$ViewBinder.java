/*
 * Looks up the view with id titleBar on bind and stores it in the FollowingActivity's titleBar
 * field; ButterKnife's required lookup fails if that view is missing. unbind sets the field back
 * to null.
 */
package com.beltano.duishouxi.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class FollowingActivity$$ViewBinder<T extends FollowingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
  }
}
