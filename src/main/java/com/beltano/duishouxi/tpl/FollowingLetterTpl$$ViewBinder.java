/*
 * Binds FollowingLetterTpl's letter field to the TextView with id letter on bind, failing if it is
 * missing, and clears the field on unbind.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class FollowingLetterTpl$$ViewBinder<T extends FollowingLetterTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = finder.castView(view, R.id.letter, "field 'letter'");
  }

  @Override public void unbind(T target) {
    target.letter = null;
  }
}
