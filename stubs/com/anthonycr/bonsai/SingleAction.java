/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * The work of a Single: it gives the subscriber its one item (then completes) or an error.
 */
public interface SingleAction<T> {

    void onSubscribe(@NonNull SingleSubscriber<T> subscriber);
}
