package com.beltano.duishouxi.adapter;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * SurfaceTextureListener with empty defaults, so callers override only what they need. It has no
 * fields on purpose: the callers' anonymous subclasses use names such as surface that must mean
 * their enclosing screen's fields.
 */
public class SimpleSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
