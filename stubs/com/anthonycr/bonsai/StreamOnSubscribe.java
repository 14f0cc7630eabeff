/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Receives what a Stream emits; override only what is needed, the rest does nothing.
 */
public abstract class StreamOnSubscribe<T> {

    public void onNext(@Nullable T item) {}

    public void onComplete() {}

    public void onError(@NonNull Throwable throwable) {}
}
