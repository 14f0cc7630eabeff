/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Work that emits no item, only its end. Nothing runs until subscribe is called; each subscribe
 * runs the action again. A RuntimeException thrown by the action is delivered as onError.
 */
public class Completable {

    @NonNull
    private final CompletableAction mAction;
    @Nullable
    private final Scheduler mSubscribeOn;
    @Nullable
    private final Scheduler mObserveOn;

    private Completable(@NonNull CompletableAction action, @Nullable Scheduler subscribeOn, @Nullable Scheduler observeOn) {
        mAction = action;
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    @NonNull
    public static Completable create(@NonNull CompletableAction action) {
        return new Completable(action, null, null);
    }

    /**
     * The action runs on this scheduler; without it, it runs in subscribe on the calling thread.
     */
    @NonNull
    public Completable subscribeOn(@NonNull Scheduler scheduler) {
        return new Completable(mAction, scheduler, mObserveOn);
    }

    /**
     * The end is delivered on this scheduler; without it, on the thread that produced it.
     */
    @NonNull
    public Completable observeOn(@NonNull Scheduler scheduler) {
        return new Completable(mAction, mSubscribeOn, scheduler);
    }

    /**
     * Runs the action, ignoring its end.
     */
    @NonNull
    public Subscription subscribe() {
        return subscribe(new CompletableOnSubscribe() {});
    }

    @NonNull
    public Subscription subscribe(@NonNull final CompletableOnSubscribe onSubscribe) {
        final Delivery delivery = new Delivery(mObserveOn);
        final CompletableSubscriber subscriber = new CompletableSubscriber() {
            @Override
            public void onComplete() {
                delivery.deliver(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribe.onComplete();
                    }
                }, true);
            }

            @Override
            public void onError(@NonNull final Throwable throwable) {
                delivery.deliver(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribe.onError(throwable);
                    }
                }, true);
            }
        };
        delivery.start(mSubscribeOn, new Runnable() {
            @Override
            public void run() {
                try {
                    mAction.onSubscribe(subscriber);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        });
        return delivery;
    }
}
