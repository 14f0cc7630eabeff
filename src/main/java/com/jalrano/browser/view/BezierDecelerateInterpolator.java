/*
 * Eases animation progress along a cubic Bézier curve with control points (0.25, 0.1) and (0.25,
 * 1), starting fast and slowing toward the end.
 */
package com.jalrano.browser.view;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class BezierDecelerateInterpolator implements Interpolator {

    // 贝塞尔插值器
    public static Interpolator pathInterpolator() {
        return PathInterpolatorCompat.create(.25f, 0.1f, 0.25f, 1f);
    }

    @Override
    public float getInterpolation(float input) {
        return pathInterpolator().getInterpolation(input);
    }
}
