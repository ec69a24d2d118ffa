/*
 * Binds an AddPostActivity to its layout. bind looks up each required view by id in the given
 * source, casts it to the type of the target's field and stores it there. It also routes clicks on
 * the showMaterail view to target.showMaterial. unbind nulls the same fourteen fields again, so a
 * field added to one method needs the matching line in the other.
 */
package com.beltano.duishouxi.ui.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltano.duishouxi.R;

/**
 * The type bound lets one binder fill an AddPostActivity or any subclass of it, because it only
 * touches fields and a method declared on AddPostActivity.
 */
public class AddPostActivity$$ViewBinder<T extends AddPostActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a missing layout view shows up at bind time rather than as a null field later.
        view = finder.findRequiredView(source, R.id.cameraView, "field 'cameraView'");
        // castView converts the found view to the field's declared type, and reuses the
        // description to name the field if that conversion fails.
        target.cameraView = finder.castView(view, R.id.cameraView, "field 'cameraView'");
        view = finder.findRequiredView(source, R.id.lrc, "field 'lrc_tv'");
        target.lrc_tv = finder.castView(view, R.id.lrc, "field 'lrc_tv'");
        view = finder.findRequiredView(source, R.id.videoViewArea, "field 'videoViewArea'");
        target.videoViewArea = finder.castView(view, R.id.videoViewArea, "field 'videoViewArea'");
        view = finder.findRequiredView(source, R.id.threeCount, "field 'threeCount_tv'");
        target.threeCount_tv = finder.castView(view, R.id.threeCount, "field 'threeCount_tv'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        // This is only the inflated view: AddPostActivity.onResume swaps in a new TextureView, so
        // after the first resume the field no longer holds this one.
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.mask, "field 'mask_iv'");
        target.mask_iv =finder.castView(view, R.id.mask, "field 'mask_iv'");
        view = finder.findRequiredView(source, R.id.hotMaterials, "field 'hotMaterialsView'");
        target.hotMaterialsView = finder.castView(view, R.id.hotMaterials, "field 'hotMaterialsView'");
        view = finder.findRequiredView(source, R.id.control, "field 'controlBtn'");
        target.controlBtn = finder.castView(view, R.id.control, "field 'controlBtn'");
        view = finder.findRequiredView(source, R.id.control_tv, "field 'control_tv'");
        target.control_tv = finder.castView(view, R.id.control_tv, "field 'control_tv'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel_tv'");
        target.cancel_tv = finder.castView(view, R.id.cancel, "field 'cancel_tv'");
        view = finder.findRequiredView(source, R.id.chooseMaterial, "field 'chooseMaterial'");
        target.chooseMaterial = finder.castView(view, R.id.chooseMaterial, "field 'chooseMaterial'");
        // This view gets a click listener but no field, which is why unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.showMaterail, "method 'showMaterial'");
        // The debouncing listener drops rapid repeat clicks, so one double tap does not call
        // showMaterial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.showMaterial();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here. The click listener stays attached to the showMaterail
        // view.
        target.cameraView = null;
        target.lrc_tv = null;
        target.videoViewArea = null;
        target.threeCount_tv = null;
        target.progressView = null;
        target.progressBar = null;
        target.titleBar = null;
        target.videoView = null;
        target.mask_iv = null;
        target.hotMaterialsView = null;
        target.controlBtn = null;
        target.control_tv = null;
        target.cancel_tv = null;
        target.chooseMaterial = null;
    }

}
