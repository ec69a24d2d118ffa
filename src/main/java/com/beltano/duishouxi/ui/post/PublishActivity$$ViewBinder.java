/*
 * Wires PublishActivity's views to its fields and its clicks to its handlers. Tapping the video
 * calls clickView, the play icon calls clickPlay and the save button calls saveToOnline. bind
 * finds each view by id in the source, casts it to its field's type and stores it, and unbind
 * nulls the six fields.
 */
package com.beltano.duishouxi.ui.post;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // This view fills a field and also gets a click handler, so the lookup message names both
    // bindings and a missing id reports which one failed.
    view = finder.findRequiredView(source, R.id.previewVideo, "field 'previewVideo' and method 'clickView'");
    target.previewVideo = finder.castView(view, R.id.previewVideo, "field 'previewVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView();
      }
    });
    view = finder.findRequiredView(source, R.id.previewImage, "field 'previewImage'");
    target.previewImage = finder.castView(view, R.id.previewImage, "field 'previewImage'");
    // The layout id play maps to the field play_iv, so the field name and the id differ here.
    view = finder.findRequiredView(source, R.id.play, "field 'play_iv' and method 'clickPlay'");
    target.play_iv = finder.castView(view, R.id.play, "field 'play_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.waitView, "field 'waitView'");
    target.waitView = finder.castView(view, R.id.waitView, "field 'waitView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The save button is bound only for its click; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.saveToOnline, "method 'saveToOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveToOnline();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.previewVideo = null;
    target.previewImage = null;
    target.play_iv = null;
    target.waitView = null;
    target.progressBar = null;
  }
}
