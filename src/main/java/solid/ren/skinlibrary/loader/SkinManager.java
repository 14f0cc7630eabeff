/*
 * A lazily created singleton that keeps the application Context and the list of live skinnable
 * activities. Activities attach in onCreate and detach in onDestroy. NightMode and
 * restoreDefaultTheme save the flag through SkinConfig and then call onThemeUpdate on each
 * attached activity. init must run before any mode change or resource lookup, because both use
 * mContext.
 */
package solid.ren.skinlibrary.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Switches between the normal skin and night mode. The mode is saved through SkinConfig, and every
 * live SkinBaseActivity applies it again at once.
 */
public class SkinManager {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile SkinManager sInstance;

    private Context mContext;
    /**
     * The SkinBaseActivities between their onCreate and onDestroy.
     */
    private final List<SkinBaseActivity> mActivities = new ArrayList<>();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application Context that the resource lookups use. Called once at app start.
     */
    public void init(Context context) {
        // Keeping the application Context instead of the caller's means this singleton never holds
        // an activity alive.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void attach(SkinBaseActivity activity) {
        mActivities.add(activity);
    }

    public void detach(SkinBaseActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * Turns night mode on.
     */
    public void NightMode() {
        changeMode(true);
    }

    /**
     * Turns night mode off, back to the normal skin.
     */
    public void restoreDefaultTheme() {
        changeMode(false);
    }

    private void changeMode(boolean isNight) {
        // The flag is saved before the loop because each attr's apply reads the mode back from
        // preferences rather than receiving it as an argument.
        SkinConfig.setNightMode(mContext, isNight);
        for (SkinBaseActivity activity : mActivities) {
            activity.onThemeUpdate();
        }
    }
}
