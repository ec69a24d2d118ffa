/*
 * Wires FollowerTpl's four view fields to views in source. bind finds each view by id, fails with
 * the quoted field description when a view is missing, and casts the view to the field's type.
 * unbind sets the same fields back to null so the template no longer holds the views.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class FollowerTpl$$ViewBinder<T extends FollowerTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sign_tv, "field 'signTv'");
    target.signTv = finder.castView(view, R.id.sign_tv, "field 'signTv'");
    view = finder.findRequiredView(source, R.id.relate_iv, "field 'relateIv'");
    target.relateIv = finder.castView(view, R.id.relate_iv, "field 'relateIv'");
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nameTv = null;
    target.signTv = null;
    target.relateIv = null;
  }
}
