/*
 * Binds the material screen's title bar, back button, tab strip and pager to the activity's
 * fields, and wires the back and keyword views to clickBack and clickKeyword through debouncing
 * listeners. unbind clears only the four stored fields.
 */
package com.beltano.duishouxi.ui.post;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.SlidingTab;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.XViewPager;

public class MaterialActivity$$ViewBinder<T extends com.beltano.duishouxi.ui.post.MaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // The back view is both stored and clickable; its tap finishes the activity through clickBack.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (SlidingTab) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (XViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    // The keyword view has no field; it only opens the material search through clickKeyword.
    view = finder.findRequiredView(source, R.id.keyword, "method 'clickKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickKeyword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.back = null;
    target.tabs = null;
    target.pager = null;
  }
}
