/*
 * Binds the two PostView slots of a PostWrapperTpl from its layout on bind and nulls them on
 * unbind, so the template stops holding the views.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class PostWrapperTpl$$ViewBinder<T extends PostWrapperTpl> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups: a layout lacking either id throws rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.postOne, "field 'postOne'");
    target.postOne = finder.castView(view, R.id.postOne, "field 'postOne'");
    view = finder.findRequiredView(source, R.id.postTwo, "field 'postTwo'");
    target.postTwo = finder.castView(view, R.id.postTwo, "field 'postTwo'");
  }

  @Override
  public void unbind(T target) {
    target.postOne = null;
    target.postTwo = null;
  }
}
