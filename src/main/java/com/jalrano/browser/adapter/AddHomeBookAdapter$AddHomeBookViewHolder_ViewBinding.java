/*
 * Binds the add-home row holder's text and container views by ID into its fields, and clears them
 * again on unbind.
 */
package com.jalrano.browser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;

public class AddHomeBookAdapter$AddHomeBookViewHolder_ViewBinding implements Unbinder {
    private AddHomeBookAdapter.AddHomeBookViewHolder target;

    @UiThread
    public AddHomeBookAdapter$AddHomeBookViewHolder_ViewBinding(AddHomeBookAdapter.AddHomeBookViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.item_add_home_text, "field 'textView'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.item_add_home_relative, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddHomeBookAdapter.AddHomeBookViewHolder addHomeBookViewHolder = this.target;
        // A cleared target means unbind already ran; unbinding twice is an error.
        if (addHomeBookViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        addHomeBookViewHolder.textView = null;
        addHomeBookViewHolder.relativeLayout = null;
    }
}
