/*
 * Looks up eleven views of the BrowserActivity layout by ID and stores each one in a field of the
 * activity, then sets those same fields back to null on unbind. Each lookup checks both that the
 * view is present and that it has the right type. A layout that lacks an ID or uses a different
 * widget class therefore fails when this object is built, not later at first use. The binding
 * holds the activity until unbind is called once, and a second call throws.
 */
package com.jalrano.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.view.BottomMenuView;

public class BrowserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here is how a repeated unbind is detected.
     */
    private BrowserActivity target;

    /**
     * Uses the window's decor view as the search root, so the lookups cover the whole window; the
     * content view must already be set, or the required lookups throw.
     */
    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception thrown when the ID is absent or the
        // view is not of the given class.
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'mToolbarLayout'", LinearLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrameLayout'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRightSlide = Utils.findRequiredViewAsType(source, R.id.right_slide, "field 'mRightSlide'", RelativeLayout.class);
        target.mLeftSlide = Utils.findRequiredViewAsType(source, R.id.left_slide, "field 'mLeftSlide'", RelativeLayout.class);
        target.mRightRecycler = Utils.findRequiredViewAsType(source, R.id.right_slide_recyclerview, "field 'mRightRecycler'", RecyclerView.class);
        target.mNewTab = Utils.findRequiredViewAsType(source, R.id.act_browser_right_new_tab, "field 'mNewTab'", ImageView.class);
        target.mCloseAll = Utils.findRequiredViewAsType(source, R.id.act_browser_right_close_all, "field 'mCloseAll'", ImageView.class);
        target.mStealth = Utils.findRequiredViewAsType(source, R.id.act_browser_right_in, "field 'mStealth'", ImageView.class);
        target.mMenuView = Utils.findRequiredViewAsType(source, R.id.activity_browser_bottom_menu_view, "field 'mMenuView'", BottomMenuView.class);
        target.mFragmentContent = Utils.findRequiredViewAsType(source, R.id.my_fragment_layout, "field 'mFragmentContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity browserActivity = this.target;
        if (browserActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        browserActivity.mToolbarLayout = null;
        browserActivity.mFrameLayout = null;
        browserActivity.mDrawerLayout = null;
        browserActivity.mRightSlide = null;
        browserActivity.mLeftSlide = null;
        browserActivity.mRightRecycler = null;
        browserActivity.mNewTab = null;
        browserActivity.mCloseAll = null;
        browserActivity.mStealth = null;
        browserActivity.mMenuView = null;
        browserActivity.mFragmentContent = null;
    }
}
