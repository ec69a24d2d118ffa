/*
 * Binds MyPostTpl's image, name and date views and puts two listeners on the root view. A
 * debounced click calls clickRoot, and a long press returns whatever delete returns, so delete
 * decides whether the press is consumed. unbind clears the three fields only.
 */
package com.beltano.duishouxi.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class MyPostTpl$$ViewBinder<T extends MyPostTpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.root, "method 'clickRoot' and method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickRoot();
      }
    });
    // Returning true consumes the long press, so Android does not also deliver a click on release;
    // returning false lets the click follow.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.date = null;
  }
}
