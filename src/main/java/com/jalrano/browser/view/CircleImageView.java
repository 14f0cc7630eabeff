/*
 * Clips the ImageView's drawing to a centred circle: every onDraw rebuilds one reusable Path and
 * draws the superclass content inside it.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {

    /**
     * Kept as a field and reset on each draw, so drawing allocates no new Path.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100×60 view, the radius is 30 and the circle is centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
