/*
 * Binds PostCommentTpl's avatar, name, comment, date and divider views, failing through
 * findRequiredView if any id is missing. It hooks a long press on the root view to delete, whose
 * boolean return decides whether the press is consumed. No plain click listener is set. unbind
 * nulls the five fields.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class PostCommentTpl$$ViewBinder<T extends PostCommentTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    // The root view is looked up only to carry the long-press listener. It is kept in no field,
    // which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.root, "method 'delete'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.nameTv = null;
    target.comment = null;
    target.date = null;
    target.divider = null;
  }
}
