/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Handed to a StreamAction to emit its items.
 */
public interface StreamSubscriber<T> {

    void onNext(@Nullable T item);

    void onComplete();

    void onError(@NonNull Throwable throwable);
}
