/*
 * Connects PostDetailActivity's views to its fields and its send button to addComment. bind looks
 * up each view by id in the given source, casts it to the field's type and stores it on the
 * target, and unbind clears those fields again.
 */
package com.beltano.duishouxi.ui.post;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.addCommentArea, "field 'addCommentArea'");
    target.addCommentArea = view;
    view = finder.findRequiredView(source, R.id.commentInput, "field 'commentInput'");
    target.commentInput = finder.castView(view, R.id.commentInput, "field 'commentInput'");
    // The send button has no field and only gets a click listener. The debouncing wrapper drops
    // further clicks until the main thread has re-enabled it.
    view = finder.findRequiredView(source, R.id.addComment, "method 'addComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addComment();
      }
    });
  }

  /**
   * Only the three fields are nulled, so the click listener stays attached to the send button's
   * view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.addCommentArea = null;
    target.commentInput = null;
  }
}
