/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * Receives the end of a Completable; override only what is needed, the rest does nothing.
 */
public abstract class CompletableOnSubscribe {

    public void onComplete() {}

    public void onError(@NonNull Throwable throwable) {}
}
