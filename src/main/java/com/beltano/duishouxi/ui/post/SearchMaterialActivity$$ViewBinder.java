/*
 * Looks up the title bar and the keyword field in the given source and stores them in the matching
 * fields of a SearchMaterialActivity. The unbind method clears those fields again.
 */
package com.beltano.duishouxi.ui.post;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.TitleBar;

public class SearchMaterialActivity$$ViewBinder<T extends com.beltano.duishouxi.ui.post.SearchMaterialActivity>
  implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent from the source. The quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.keyword, "field 'keyword_et'");
    target.keyword_et = finder.castView(view, R.id.keyword, "field 'keyword_et'");
  }

  /**
   * Only the two field references are dropped here. No listener was attached in bind, so there is
   * nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.keyword_et = null;
  }
}
