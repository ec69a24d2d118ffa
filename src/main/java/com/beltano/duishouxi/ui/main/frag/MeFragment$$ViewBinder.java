/*
 * Connects MeFragment's views and click handling to an inflated layout, then releases the view
 * references again. bind looks up each id with findRequiredView and casts it into one of the six
 * view fields where there is one. It gives ten views a DebouncingOnClickListener that calls
 * target.clickAction with the clicked view. unbind nulls those six fields, so the fields may only
 * be read between the two calls.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed in by ButterKnife.bind, and every lookup goes through finder. The
   * quoted strings describe the field or method for the error raised when a required id is missing
   * from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blurAvatar, "field 'blurAvatar_iv'");
    target.blurAvatar_iv = finder.castView(view, R.id.blurAvatar, "field 'blurAvatar_iv'");
    // avatar_iv, name_tv and sign_tv are both stored and clickable, so the same looked-up view
    // gets the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar_iv' and method 'clickAction'");
    target.avatar_iv = finder.castView(view, R.id.avatar, "field 'avatar_iv'");
    // Each listener is a DebouncingOnClickListener, which drops repeat clicks that arrive before
    // its reset runs, so a fast double tap reaches clickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name_tv' and method 'clickAction'");
    target.name_tv = finder.castView(view, R.id.name, "field 'name_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.postCount, "field 'postCount_tv'");
    target.postCount_tv = finder.castView(view, R.id.postCount, "field 'postCount_tv'");
    view = finder.findRequiredView(source, R.id.followerCount, "field 'followerCount_tv'");
    target.followerCount_tv = finder.castView(view, R.id.followerCount, "field 'followerCount_tv'");
    view = finder.findRequiredView(source, R.id.sign, "field 'sign_tv' and method 'clickAction'");
    target.sign_tv = finder.castView(view, R.id.sign, "field 'sign_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    // From here on the views only forward clicks. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.setting, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.posts, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followers, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.following, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.localPost, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_commment, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  /**
   * Only the six field references are cleared; the click listeners stay attached to the old views.
   */
  @Override
  public void unbind(T target) {
    target.blurAvatar_iv = null;
    target.avatar_iv = null;
    target.name_tv = null;
    target.postCount_tv = null;
    target.followerCount_tv = null;
    target.sign_tv = null;
  }
}
