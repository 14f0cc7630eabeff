/*
 * Fills SettingFragment's recycler, back image and title fields from its root view, and wires the
 * back image through a debounced listener to the fragment's click; unbind reverses this. The
 * target field and the kept back-button view are the state the constructor leaves for unbind,
 * which must run once after it.
 */
package com.jalrano.browser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrano.browser.R;

/**
 * Binds the three views of SettingFragment against the fragment's root view and routes the back
 * button to click.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set while the bindings are live; the null check in unbind depends on it.
     */
    private SettingFragment target;

    /**
     * Kept so unbind can remove the listener from the back button view.
     */
    private View view2131624214;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_setting_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The back image is fetched as a plain View first, so the same object can be kept for
        // unbind and given the listener, and is then cast for the field.
        view = Utils.findRequiredView(source, R.id.fragment_setting_toolbar_out, "field 'mOutImage' and method 'click'");
        target.mOutImage = Utils.castView(view, R.id.fragment_setting_toolbar_out, "field 'mOutImage'", ImageView.class);
        view2131624214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // click takes no argument, since only this one view is routed to it.
                target.click();
            }
        });
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_setting_toolbar_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mOutImage = null;
        target.mTitleView = null;

        // Removing the listener drops the anonymous listener's reference to the fragment, which
        // the view would otherwise keep holding.
        view2131624214.setOnClickListener(null);
        view2131624214 = null;
    }
}
