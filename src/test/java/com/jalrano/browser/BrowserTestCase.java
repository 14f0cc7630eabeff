/*
 * Gives tests helpers that launch activities, run the main looper, simulate taps and drawn frames,
 * and find fragments. Every launched controller is recorded, so the @After step can tear it down
 * before it clears static singletons by reflection. The order matters: activities are destroyed
 * first, so their teardown still sees the old singletons. Only then are the fields reset, so the
 * next test's application builds new ones. The helpers build on each other: menu calls press,
 * which calls tap and then frames.
 */
package com.jalrano.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.anthonycr.grant.PermissionsManager;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.ui.WebFragment;
import com.jalrano.browser.utils.AppDalvikActivityMgr;
import com.jalrano.browser.utils.AppExit2Back;
import com.jalrano.browser.view.BitmapCache;
import com.jalrano.browser.view.ToastWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import solid.ren.skinlibrary.loader.SkinManager;

import static org.junit.Assert.assertTrue;

/**
 * Runs each test on a fresh BrowserApp: the app's singletons that outlive one Robolectric
 * application (database, event bus, toast, skin, activity list) are dropped after each test, and
 * the activities a test started are destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTestCase {
    /**
     * Every controller that launch has built, in launch order; dropAppState walks this list to
     * destroy the ones still alive.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /**
     * Starts an activity as the system would (create, start, resume, visible) and lets the main
     * looper run.
     */
    protected <T extends android.app.Activity> T launch(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        mControllers.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    protected <T extends android.app.Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /**
     * Main-looper work and io-scheduler work both run until the condition holds, or fails after
     * five seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time. A condition first true on the 30th
        // pass returns after about 300 ms of sleeps; one still false after 5000 ms fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // Checked only after the condition, so a condition that turns true on the last pass
            // still passes; the sleep gives background threads time between polls.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * A tap as the user makes it: the click, then what it posted on the main looper.
     */
    protected static void tap(View view) {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails the test instead of passing silently.
        assertTrue("view cannot be tapped", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets ms of time pass in 16 ms frames, each drawn as a display would draw it (Robolectric
     * draws none itself, and the drawer slides only while drawn).
     */
    protected static void frames(Activity activity, int ms) {
        View root = activity.getWindow().getDecorView();
        // One bitmap is reused for every frame; the decor view must already be laid out, because a
        // zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Rounds up to whole frames: 400 ms gives 25 frames (t = 0, 16, ..., 384), and 10 ms still
        // gives one 16 ms frame.
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** Taps the view, then lets its animations and delayed work run. */
    protected static void press(View view) {
        tap(view);
        // The view's context is cast to Activity, so the view must have an Activity as its
        // context.
        frames((Activity) view.getContext(), 400);
    }

    /** Opens the menu and taps one of its items. */
    protected static void menu(Activity activity, int item) {
        press(activity.findViewById(R.id.bottom_menu));
        press(activity.findViewById(item));
    }

    /**
     * Returns the first match in the support manager's current list, top level only, and throws
     * AssertionError when no fragment has the type.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The current tab of the browser's web fragment. */
    protected static BrowserView tab(BrowserActivity activity) {
        return fragment(activity, WebFragment.class).getTabManager().getCurrentTab();
    }

    @After
    public void dropAppState() throws Exception {
        for (ActivityController<?> controller : mControllers) {
            // Skips activities the test has already taken to destroyed, so none is destroyed
            // twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Nulling each static makes its getter build a new instance against the next application;
        // isExit is a flag, so it goes back to false instead.
        reset(GreenDaoManager.class, "mInstance", null);
        reset(EventBus.class, "defaultInstance", null);
        reset(ToastWindow.class, "instance", null);
        reset(BitmapCache.class, "instance", null);
        reset(SkinManager.class, "sInstance", null);
        reset(AppDalvikActivityMgr.class, "sInstance", null);
        reset(PermissionsManager.class, "sInstance", null);
        reset(AppExit2Back.class, "isExit", false);
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so a renamed or inherited
     * field throws NoSuchFieldException and fails the teardown.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
