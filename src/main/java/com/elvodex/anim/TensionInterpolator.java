package com.elvodex.anim;

import android.view.animation.Interpolator;

/**
 * A critically damped spring: fast at first, settling softly on 1. The tension sets the
 * stiffness (1500 settles within the last few percent of the run).
 */
public class TensionInterpolator implements Interpolator {
    private final float stiffness;
    private final float end;

    public TensionInterpolator(float tension) {
        stiffness = tension / 200f;
        end = spring(1f);
    }

    private float spring(float t) {
        return 1f - (1f + stiffness * t) * (float) Math.exp(-stiffness * t);
    }

    @Override
    public float getInterpolation(float input) {
        return spring(input) / end;
    }
}
