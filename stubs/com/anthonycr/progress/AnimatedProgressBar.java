/*
 * A small working replacement for the animated progress bar library (com.anthonycr.progress),
 * which no package registry serves; written from this app's callers, with only the members they
 * use.
 */
package com.anthonycr.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar showing a page's load progress (0 to 100) as a filled part of its width, from the
 * left. While nothing is loading (0) or the load is done (100) it draws nothing.
 */
public class AnimatedProgressBar extends View {

    private static final int PROGRESS_COLOR = Color.rgb(0x21, 0x96, 0xF3);

    private final Paint mPaint = new Paint();
    private int mProgress;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(PROGRESS_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the progress, kept within 0..100, and redraws the bar.
     */
    public void setProgress(int progress) {
        // The bar jumps straight to the new value, whereas the library's bar animates the change.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress > 0 && mProgress < 100) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
    }
}
