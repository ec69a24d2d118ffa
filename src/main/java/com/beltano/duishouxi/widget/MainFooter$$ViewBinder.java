/*
 * ButterKnife binder for MainFooter that finds five views in the inflated footer and casts them
 * into its package-visible fields. It also wires the home, addPost and me containers to
 * clickAction through debouncing click listeners. The clickable ids differ from the icon and label
 * ids stored in fields.
 */
package com.beltano.duishouxi.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class MainFooter$$ViewBinder<T extends MainFooter> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.homeCheck, "field 'homeCheck'");
		// castView casts to the declared field type, so a layout element of a different type fails
		// here at bind time, not later at use.
		target.homeCheck = finder.castView(view, R.id.homeCheck, "field 'homeCheck'");
		view = finder.findRequiredView(source, R.id.addPostImg, "field 'addPostImg'");
		target.addPostImg = finder.castView(view, R.id.addPostImg, "field 'addPostImg'");
		view = finder.findRequiredView(source, R.id.meCheck, "field 'meCheck'");
		target.meCheck = finder.castView(view, R.id.meCheck, "field 'meCheck'");
		view = finder.findRequiredView(source, R.id.home_tv, "field 'home_tv'");
		target.home_tv = finder.castView(view, R.id.home_tv, "field 'home_tv'");
		view = finder.findRequiredView(source, R.id.me_tv, "field 'me_tv'");
		target.me_tv = finder.castView(view, R.id.me_tv, "field 'me_tv'");
		// The tap targets are the container ids, not the icons, so a tap anywhere in a container
		// reaches clickAction.
		view = finder.findRequiredView(source, R.id.home, "method 'clickAction'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAction(v);
			}
		});
		view = finder.findRequiredView(source, R.id.addPost, "method 'clickAction'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAction(v);
			}
		});
		view = finder.findRequiredView(source, R.id.me, "method 'clickAction'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAction(v);
			}
		});
	}

	/**
	 * Only the five view fields are nulled; the click listeners set in bind remain on the views.
	 */
	@Override
	public void unbind(T target) {
		target.homeCheck = null;
		target.addPostImg = null;
		target.meCheck = null;
		target.home_tv = null;
		target.me_tv = null;
	}
}
