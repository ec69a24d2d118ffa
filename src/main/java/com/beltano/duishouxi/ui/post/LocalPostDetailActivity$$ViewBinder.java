/*
 * Binds the views of the local post detail screen to the activity's fields and attaches click
 * handlers, each wrapped in a debouncing listener. bind finds each required view in the source,
 * casts it to the field's type and assigns it, then adds a listener that calls the matching
 * activity method where the view has one. The wechatmoment, qq, wechat, sina and previewVideo
 * views all call the same clickAction, which tells them apart by view id. unbind only clears the
 * field references and leaves the listeners on the views.
 */
package com.beltano.duishouxi.ui.post;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class LocalPostDetailActivity$$ViewBinder<T extends com.beltano.duishouxi.ui.post.LocalPostDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in field order; a view missing from the layout fails at findRequiredView, and a view of
   * the wrong type fails at castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.previewImage, "field 'previewImage'");
    target.previewImage = (ImageView) finder.castView(view, R.id.previewImage, "field 'previewImage'");
    // The play view is both stored in play_iv and wired to clickPlay, so a tap calls clickPlay.
    view = finder.findRequiredView(source, R.id.play, "field 'play_iv' and method 'clickPlay'");
    target.play_iv = (ImageView) finder.castView(view, R.id.play, "field 'play_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.shareChoice, "field 'shareChoice'");
    target.shareChoice = (RadioGroup) finder.castView(view, R.id.shareChoice, "field 'shareChoice'");
    // Tapping the video surface goes to clickAction, where the previewVideo case pauses playback.
    view = finder.findRequiredView(source, R.id.previewVideo, "field 'previewVideo' and method 'clickAction'");
    target.previewVideo = (TextureView) finder.castView(view, R.id.previewVideo, "field 'previewVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.waitView, "field 'waitView'");
    target.waitView = (ProgressBar) finder.castView(view, R.id.waitView, "field 'waitView'");
    // The four platform views are not stored in fields; each only forwards its click to
    // clickAction, which checks the matching radio button.
    view = finder.findRequiredView(source, R.id.wechatmoment, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    // The share button calls clickShare, which reads the radio button the platform taps checked.
    view = finder.findRequiredView(source, R.id.share, "method 'clickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  /**
   * Nulls exactly the seven fields set in bind; after this the activity must not touch those
   * views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.progressBar = null;
    target.previewImage = null;
    target.play_iv = null;
    target.shareChoice = null;
    target.previewVideo = null;
    target.waitView = null;
  }
}
