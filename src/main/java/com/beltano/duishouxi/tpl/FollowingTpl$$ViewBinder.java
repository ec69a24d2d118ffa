/*
 * Binds FollowingTpl's avatar, name, signature and friend-marker fields by id, failing on a
 * missing view. It also sets a long-click listener on the root view that calls target.delete, and
 * the return value of delete decides whether the long press counts as handled. unbind clears the
 * four view fields.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class FollowingTpl$$ViewBinder<T extends FollowingTpl> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.root, "method 'delete'");
    // The listener holds target, so delete runs on the template this view was bound to.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nameTv = null;
    target.signTv = null;
    target.relateIv = null;
  }
}
