/*
 * Answers screen-size questions from the window service's default display. The app area comes from
 * getMetrics and the full panel from getRealMetrics, and the navigation height is the difference
 * between the two. Every call builds fresh metrics, so the values match the orientation at the
 * moment of the call.
 */
package com.jalrano.browser.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen size helpers, all in pixels.
 */
public class AppScreenMgr {

    private AppScreenMgr() {}

    /**
     * Width of the display area given to apps.
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Height of the display area given to apps (without the navigation bar).
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Width from the Context's resources.
     */
    public static int getWidth(Context context) {
        // Reads the metrics of the Context's resources instead of the display, so it follows that
        // Context's configuration rather than the window service.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Full height of the display, system bars included.
     */
    @SuppressWarnings("deprecation")
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getDisplay(context).getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Height taken by the navigation bar: the full height less the app area's height; 0 when there
     * is none.
     */
    public static int getNavigationAreaHeight(Context context) {
        // Example: a panel 2340 pixels tall whose app area is 2214 pixels gives 2340 - 2214 = 126.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getDisplay(context).getMetrics(metrics);
        return metrics;
    }

    @SuppressWarnings("deprecation")
    private static Display getDisplay(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay();
    }
}
