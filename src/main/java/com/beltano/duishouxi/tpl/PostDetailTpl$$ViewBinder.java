/*
 * Binds the post detail template's views to its fields and routes their clicks. bind looks up each
 * view by id in source, casts it to the field's type and stores it on the target. For six of the
 * views (follow toggle, video surface, play button, like container, share, report) it also
 * installs a listener that forwards the click to target.clickAction. unbind nulls the same fifteen
 * fields, so it only makes sense after bind has run on that target.
 */
package com.beltano.duishouxi.tpl;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

public class PostDetailTpl$$ViewBinder<T extends com.beltano.duishouxi.tpl.PostDetailTpl> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted description when the
     * id is missing, and then castView, which fails when the view is not of the field's type. So
     * the inflated layout must contain every one of these ids with matching view classes. The
     * local view variable is reused for every id, and each listener is attached right after the
     * cast, before the variable is reassigned.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.toggleFollow, "field 'toggleFollow' and method 'clickAction'");
        target.toggleFollow = finder.castView(view, R.id.toggleFollow, "field 'toggleFollow'");
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled on the main thread, so a quick double tap reaches clickAction once. The
        // same pattern repeats for each clickable view below.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.previewVideo, "field 'previewVideo' and method 'clickAction'");
        target.previewVideo = finder.castView(view, R.id.previewVideo, "field 'previewVideo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.previewImage, "field 'previewImage'");
        target.previewImage = finder.castView(view, R.id.previewImage, "field 'previewImage'");
        view = finder.findRequiredView(source, R.id.play, "field 'play_iv' and method 'clickAction'");
        target.play_iv = finder.castView(view, R.id.play, "field 'play_iv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.waitView, "field 'waitView'");
        target.waitView = finder.castView(view, R.id.waitView, "field 'waitView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // Only the text view is stored for the like count; taps are caught by its container
        // toggleZan_ll, which gets the listener.
        view = finder.findRequiredView(source, R.id.toggleZan, "field 'toggleZan'");
        target.toggleZan = finder.castView(view, R.id.toggleZan, "field 'toggleZan'");
        view = finder.findRequiredView(source, R.id.toggleZan_ll, "field 'toggleZanLl' and method 'clickAction'");
        target.toggleZanLl = finder.castView(view, R.id.toggleZan_ll, "field 'toggleZanLl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'clickAction'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.report, "field 'report' and method 'clickAction'");
        target.report = finder.castView(view, R.id.report, "field 'report'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.postName, "field 'postName'");
        target.postName = finder.castView(view, R.id.postName, "field 'postName'");
        // userInfoArea is declared as a plain View, so the found view is assigned directly without
        // a cast.
        view = finder.findRequiredView(source, R.id.userInfoArea, "field 'userInfoArea'");
        target.userInfoArea = view;
    }

    /**
     * Clears every field that bind set, including those that received listeners; the listeners
     * themselves stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.avatarIv = null;
        target.nameTv = null;
        target.dateTv = null;
        target.toggleFollow = null;
        target.previewVideo = null;
        target.previewImage = null;
        target.play_iv = null;
        target.waitView = null;
        target.progressBar = null;
        target.toggleZan = null;
        target.toggleZanLl = null;
        target.share = null;
        target.report = null;
        target.postName = null;
        target.userInfoArea = null;
    }
}
