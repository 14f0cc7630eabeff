/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * The work of a Completable: it tells the subscriber when it is done (or has failed).
 */
public interface CompletableAction {

    void onSubscribe(@NonNull CompletableSubscriber subscriber);
}
