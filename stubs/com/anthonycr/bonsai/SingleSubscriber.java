/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Handed to a SingleAction to emit its result.
 */
public interface SingleSubscriber<T> {

    void onItem(@Nullable T item);

    void onComplete();

    void onError(@NonNull Throwable throwable);
}
