/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * Handed to a CompletableAction to report its end.
 */
public interface CompletableSubscriber {

    void onComplete();

    void onError(@NonNull Throwable throwable);
}
