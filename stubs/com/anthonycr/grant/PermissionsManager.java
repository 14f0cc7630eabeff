/*
 * A small working replacement for the permissions helper library (com.anthonycr.grant), which no
 * package registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions when they are not held yet, and reports the outcome to a
 * PermissionsResultAction.
 */
public class PermissionsManager {

    private static final String FRAGMENT_TAG = "com.anthonycr.grant.PermissionsManager";
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager sInstance;

    private PermissionsManager() {}

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    /**
     * When every permission is already held, action.onGranted runs at once. Otherwise the system
     * is asked for the missing ones, and on its answer action.onGranted runs if all were granted,
     * else action.onDenied with the first refused one. The activity must be a FragmentActivity:
     * the answer comes back through a small fragment without a view that this adds to it.
     */
    public void requestPermissionsIfNecessaryForResult(@NonNull Activity activity,
                                                       @NonNull String[] permissions,
                                                       @NonNull PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // Here the answer comes back through the added fragment; the library itself instead needs
        // the activity to forward its onRequestPermissionsResult to
        // PermissionsManager.notifyPermissionsChange.
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing.toArray(new String[missing.size()]);
        fragment.mAction = action;
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        // Goes through ActivityCompat.requestPermissions; the activity hands the answer back to
        // this fragment.
        fragment.requestPermissions(fragment.mPermissions, REQUEST_CODE);
    }

    /**
     * Receives the system's answer to one request, passes it on and removes itself. Kept across
     * configuration changes so that the answer still reaches the action.
     */
    public static class RequestFragment extends Fragment {

        private String[] mPermissions;
        @Nullable
        private PermissionsResultAction mAction;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            PermissionsResultAction action = mAction;
            mAction = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (action == null) {
                return;
            }
            // An empty answer means the request was interrupted: nothing was granted.
            if (grantResults.length == 0) {
                action.onDenied(mPermissions[0]);
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    action.onDenied(permissions[i]);
                    return;
                }
            }
            action.onGranted();
        }
    }
}
