/*
 * Wires each of the seven share-dialog buttons to the dialog's clickAction method, passing in the
 * tapped view so the handler can switch on its id. Each lookup is required, so a layout that lacks
 * any of these ids fails at bind time.
 */
package com.beltano.duishouxi.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class ShareDialog$$ViewBinder<T extends com.beltano.duishouxi.widget.ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qq, "method 'clickAction'");
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending on
    // the main thread. A double tap therefore does not fire two shares or open two report dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wechat, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sina, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wechatMoment, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qzone, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.report, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'clickAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAction(p0);
        }
      });
  }

  /**
   * Nothing needs clearing here, because binding only sets listeners and assigns no fields of the
   * target.
   */
  @Override public void unbind(T target) {
  }
}
