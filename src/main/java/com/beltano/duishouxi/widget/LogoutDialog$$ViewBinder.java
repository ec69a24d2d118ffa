/*
 * ButterKnife binder for LogoutDialog that looks up the logout and cancel views and sends taps on
 * either to clickAction through debouncing click listeners. findRequiredView fails at bind time if
 * the inflated layout lacks either id.
 */
package com.beltano.duishouxi.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class LogoutDialog$$ViewBinder<T extends LogoutDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.logout, "method 'clickAction'");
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
     * No fields are bound for LogoutDialog, so there is nothing to clear here; the click listeners
     * stay on the views.
     */
    @Override
    public void unbind(T target) {
    }
}
