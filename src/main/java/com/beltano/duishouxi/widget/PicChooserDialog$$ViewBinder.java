/*
 * ButterKnife binder for PicChooserDialog that finds the camera, gallery and cancel views and
 * sends taps on each to clickAction through debouncing click listeners. findRequiredView fails at
 * bind time if the layout lacks any of the three ids.
 */
package com.beltano.duishouxi.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class PicChooserDialog$$ViewBinder<T extends PicChooserDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fromCamera, "method 'clickAction'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAction(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fromGallery, "method 'clickAction'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAction(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "method 'clickAction'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAction(v);
            }
        });
    }

    /**
     * No fields are bound for this dialog, so unbind has nothing to clear.
     */
    @Override
    public void unbind(T target) {
    }
}
