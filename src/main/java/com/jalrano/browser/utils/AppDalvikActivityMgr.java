/*
 * Process-wide registry of activities: getScreenManager makes the single instance on first use,
 * addActivity records activities, and removeAllActivity finishes them all and empties the list.
 * Every method is synchronized, so calls from several threads work on one list.
 */
package com.jalrano.browser.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities added to it, so that quitting can finish them all.
 */
public class AppDalvikActivityMgr {

    private static AppDalvikActivityMgr sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private AppDalvikActivityMgr() {}

    public static synchronized AppDalvikActivityMgr getScreenManager() {
        if (sInstance == null) {
            sInstance = new AppDalvikActivityMgr();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // An activity added twice is kept twice; the isFinishing check stops the second entry from
        // finishing it again.
        mActivities.add(activity);
    }

    /**
     * Finishes every added activity (those already finishing are skipped) and forgets them.
     */
    public synchronized void removeAllActivity() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared after the loop rather than inside it, because removing during a
        // for-each would throw ConcurrentModificationException.
        mActivities.clear();
    }
}
