/*
 * Switches night mode from the menu and checks, through the resource each drawable was created
 * from, that the home button and the home page's search bar, logo and background change to their
 * night versions and back. A second test first enables the custom search bar style, so night mode
 * picks that style's night variant. It then checks that screens launched while night mode is on
 * open with night resources.
 */
package com.jalrano.browser;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.SearchActivity;

import org.junit.Test;

import solid.ren.skinlibrary.SkinConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Night mode and the skin library: the menu's night item moves skinned views and the home
 * page to their night resources and back; a screen opened at night opens in night mode.
 */
public class NightModeTest extends BrowserTestCase {

    /**
     * Robolectric records the resource id a drawable was inflated from, which lets the checks
     * compare resources rather than pixels.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void assertHome(BrowserActivity activity, int button, int bar, int logo, int back) {
        BrowserView tab = tab(activity);
        assertEquals(button, res(((ImageButton) activity.findViewById(R.id.bottom_home)).getDrawable()));
        assertEquals(bar, res(tab.getHomePage().findViewById(R.id.act_homepage_search).getBackground()));
        assertEquals(logo, res(((ImageButton) tab.getHomePage().findViewById(R.id.act_homepage_icon)).getDrawable()));
        View background = tab.getHomePage().findViewById(R.id.act_homepage_background);
        // The background is a plain color, so it is compared as a resolved color value.
        assertEquals(ContextCompat.getColor(activity, back), ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void menuNightSwitchesSkinnedViewsAndHomePageBothWays() {
        BrowserActivity activity = launch(BrowserActivity.class);
        assertHome(activity, R.drawable.ic_toolbar_home, R.drawable.act_home_bar_background_smooth,
                R.drawable.act_home_logo, R.color.background);

        menu(activity, R.id.menu_night);
        // The skin library's own flag confirms the switch, apart from the views.
        assertTrue(SkinConfig.isInNightMode(activity));
        assertHome(activity, R.drawable.ic_toolbar_home_night, R.drawable.act_home_bar_background_smooth_night,
                R.drawable.act_home_logo_night, R.color.background_night);

        menu(activity, R.id.menu_night);
        assertFalse(SkinConfig.isInNightMode(activity));
        assertHome(activity, R.drawable.ic_toolbar_home, R.drawable.act_home_bar_background_smooth,
                R.drawable.act_home_logo, R.color.background);
    }

    @Test
    public void screensOpenedAtNightOpenInNightMode() {
        Application app = (Application) BrowserApp.getContext();
        // With the custom search style on, the bar uses the hale variant, whose night form is
        // checked next.
        new PreferenceManager(app).setDiySearchEnable(true);
        BrowserActivity first = launch(BrowserActivity.class);
        menu(first, R.id.menu_night);
        assertEquals(R.drawable.act_home_bar_background_hale_night,
                res(tab(first).getHomePage().findViewById(R.id.act_homepage_search).getBackground()));

        SearchActivity search = launch(SearchActivity.class);
        tap(search.findViewById(R.id.act_search_bar_image));
        RadioButton engine = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.act_search_menu_google);
        // The engine choice popup of a search screen opened after the switch uses the night text
        // color.
        assertEquals(ContextCompat.getColor(app, R.color.search_engine_text_night), engine.getCurrentTextColor());
        search.finish();

        BrowserActivity again = launch(BrowserActivity.class);
        // A fresh BrowserActivity starts in night mode and keeps the hale style.
        assertHome(again, R.drawable.ic_toolbar_home_night, R.drawable.act_home_bar_background_hale_night,
                R.drawable.act_home_logo_night, R.color.background_night);
    }
}
