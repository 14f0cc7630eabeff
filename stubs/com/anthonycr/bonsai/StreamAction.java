/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * The work of a Stream: it gives the subscriber any number of items, then completes (or fails).
 */
public interface StreamAction<T> {

    void onSubscribe(@NonNull StreamSubscriber<T> subscriber);
}
