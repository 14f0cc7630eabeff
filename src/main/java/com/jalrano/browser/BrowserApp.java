/*
 * Sets up shared app state in onCreate and exposes it through static getters, which return null
 * until onCreate has run.
 */
package com.jalrano.browser;

import android.app.Application;
import android.content.Context;

import com.jalrano.browser.adblock.AdBlocker;
import com.jalrano.browser.adblock.AssetsAdBlocker;
import com.jalrano.browser.database.GreenDaoManager;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.attr.DrawableRight;
import solid.ren.skinlibrary.attr.SrcAttr;
import solid.ren.skinlibrary.attr.base.TextcolorAttr;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * The application. It keeps the application Context for classes that have none, and sets up the
 * database, the skin library and the ad blocker before the first screen is made.
 */
public class BrowserApp extends Application {
    private static Context sContext;
    private static AdBlocker sAdBlocker;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before GreenDaoManager.getInstance(), whose first call opens the database
        // with BrowserApp.getContext().
        sContext = getApplicationContext();
        GreenDaoManager.getInstance();
        // Adds three more view attribute names to the skin library's config before its manager is
        // initialised.
        SkinConfig.addSupportAttr("src", new SrcAttr());
        SkinConfig.addSupportAttr("drawableRight", new DrawableRight());
        SkinConfig.addSupportAttr("textColor", new TextcolorAttr());
        SkinManager.getInstance().init(this);
        // Built once here, and every caller of getAdBlocker() shares this instance.
        sAdBlocker = new AssetsAdBlocker(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The app's one ad blocker, its hosts list loaded at start.
     */
    public static AdBlocker getAdBlocker() {
        return sAdBlocker;
    }
}
