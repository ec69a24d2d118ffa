package com.beltano.duishouxi.anim;

import android.view.animation.Interpolator;

public class BreathingInterpolator implements Interpolator {
    private final int mode;
    private final float ratio;

    public BreathingInterpolator() {
        mode = 1;
        ratio = 0.33333334f;
    }

    public float getInterpolation(float input) {
        // The two halves meet at ratio: input 0 gives 0, one third gives 1, and 1 gives 0, so each
        // cycle starts and ends at the same value.
        return input < ratio ? (float) enlarge(input) : (float) narrow(input);
    }

    // Sine rise over the first third of the cycle
    public double enlarge(float input) {
        return 0.5 + 0.5 * Math.sin(9.424777679889116 * (input - 1 / 6f));
    }

    // Squared sine fall over the remaining two thirds
    public double narrow(float input) {
        double value = 0.5 + 0.5 * Math.sin(4.712389261264978 * (input - 4 / 3f));
        return value * value;
    }
}
