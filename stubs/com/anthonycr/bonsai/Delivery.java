/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The one subscription of a subscribe call. It runs the work on the subscribeOn scheduler (in
 * place when there is none) and hands each event to the observeOn scheduler (on the producing
 * thread when there is none). Nothing is delivered after unsubscribe, or after the completion or
 * error that ends the sequence.
 */
final class Delivery implements Subscription {

    @Nullable
    private final Scheduler mObserveOn;
    private volatile boolean mUnsubscribed;
    private volatile boolean mTerminated;

    Delivery(@Nullable Scheduler observeOn) {
        mObserveOn = observeOn;
    }

    /**
     * Runs the work on the given scheduler, or at once on this thread when it is null. Work that
     * has not started by the time of unsubscribe does not run.
     */
    void start(@Nullable Scheduler subscribeOn, @NonNull final Runnable work) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (!mUnsubscribed) {
                    work.run();
                }
            }
        };
        if (subscribeOn == null) {
            guarded.run();
        } else {
            subscribeOn.execute(guarded);
        }
    }

    /**
     * Delivers one event; terminal marks the completion or error that ends the sequence.
     */
    void deliver(@NonNull final Runnable event, boolean terminal) {
        if (mUnsubscribed || mTerminated) {
            return;
        }
        if (terminal) {
            mTerminated = true;
        }
        if (mObserveOn == null) {
            event.run();
        } else {
            mObserveOn.execute(new Runnable() {
                @Override
                public void run() {
                    if (!mUnsubscribed) {
                        event.run();
                    }
                }
            });
        }
    }

    @Override
    public void unsubscribe() {
        mUnsubscribed = true;
    }

    @Override
    public boolean isUnsubscribed() {
        return mUnsubscribed;
    }
}
