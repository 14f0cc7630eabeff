/*
 * A small working replacement for the permissions helper library (com.anthonycr.grant), which no
 * package registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.grant;

/**
 * What to do once the asked permissions are known: all held, or one refused.
 */
public abstract class PermissionsResultAction {

    /**
     * Every asked permission is held.
     */
    public abstract void onGranted();

    /**
     * The given permission was refused (the first refused one; called once per request).
     */
    public abstract void onDenied(String permission);
}
