/*
 * Context-free helpers: dpToPx scales a dp value by the system display density, and padFavicon
 * uses it to build a larger transparent bitmap and draw the icon into it.
 */
package com.jalrano.browser.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

/**
 * Small helpers that need no Context.
 */
public class Utils {

    /**
     * The private constructor keeps the class from being instantiated, so everything is used
     * statically.
     */
    private Utils() {}

    /**
     * Converts dp to pixels with the system display density, so it works without a Context
     * (even in a static initializer). At density 2, 10 dp gives 20 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns a copy of the icon with a transparent border of 4 dp on each side, the icon centred
     * in it. The given bitmap is left unchanged.
     */
    @NonNull
    public static Bitmap padFavicon(@NonNull Bitmap bitmap) {
        int padding = dpToPx(4);
        // Example at density 2: the padding is 8 px, so a 16×16 icon gives a 32×32 ARGB_8888
        // bitmap with the icon drawn starting at (8, 8).
        Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + padding * 2,
                bitmap.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedBitmap);
        canvas.drawBitmap(bitmap, padding, padding, null);
        return paddedBitmap;
    }
}
