/*
 * Makes a view pulse by scaling it between 95% and 105% about its centre, with
 * BreathingInterpolator shaping each 6000 ms cycle. startAnimation must run before stopAnimation,
 * because only startAnimation creates the animation that stopAnimation cancels.
 */
package com.beltano.duishouxi.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class BreatheAnimation {
    static final int mDuration = 2000;

    private float minZoom = 0.95f;
    private float maxZoom = 1.05f;

    private int duration = 6000;
    private View view;
    private ScaleAnimation scaleAnimation;

    public BreatheAnimation(View animationView) {
        this.view = animationView;
    }

    public void startAnimation() {
        scaleAnimation = new ScaleAnimation(minZoom, maxZoom, minZoom, maxZoom,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setDuration(duration);

        scaleAnimation.setInterpolator(new BreathingInterpolator());
        scaleAnimation.setRepeatCount(1000);

        // setAnimation attaches the animation to the view; stopAnimation later cancels it and
        // clears it from the view.
        view.setAnimation(scaleAnimation);
    }

    public void stopAnimation() {
        scaleAnimation.cancel();
        view.clearAnimation();
    }
}
