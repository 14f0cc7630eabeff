/*
 * Shows the settings layout and, on a first start only, adds a SettingFragment into its content
 * container; everything else on the screen belongs to that fragment.
 */
package com.jalrano.browser.ui;

import android.os.Bundle;

import com.jalrano.browser.R;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Settings screen: holds SettingFragment. The fragment is not on the back stack, so its back
 * button (onBackPressed) finishes this activity.
 */
public class SettingActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // commit is asynchronous, so the fragment is attached after onCreate returns, not
            // during this call.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_setting_content, new SettingFragment()).commit();
        }
    }
}
