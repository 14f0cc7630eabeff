/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Work that emits a sequence of items. Nothing runs until subscribe is called; each subscribe
 * runs the action again. A RuntimeException thrown by the action is delivered as onError.
 */
public class Stream<T> {

    @NonNull
    private final StreamAction<T> mAction;
    @Nullable
    private final Scheduler mSubscribeOn;
    @Nullable
    private final Scheduler mObserveOn;

    private Stream(@NonNull StreamAction<T> action, @Nullable Scheduler subscribeOn, @Nullable Scheduler observeOn) {
        mAction = action;
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    @NonNull
    public static <T> Stream<T> create(@NonNull StreamAction<T> action) {
        return new Stream<>(action, null, null);
    }

    /**
     * The action runs on this scheduler; without it, it runs in subscribe on the calling thread.
     */
    @NonNull
    public Stream<T> subscribeOn(@NonNull Scheduler scheduler) {
        return new Stream<>(mAction, scheduler, mObserveOn);
    }

    /**
     * Items are delivered on this scheduler, in order; without it, on the thread that produced
     * them.
     */
    @NonNull
    public Stream<T> observeOn(@NonNull Scheduler scheduler) {
        return new Stream<>(mAction, mSubscribeOn, scheduler);
    }

    @NonNull
    public Subscription subscribe(@NonNull final StreamOnSubscribe<T> onSubscribe) {
        final Delivery delivery = new Delivery(mObserveOn);
        final StreamSubscriber<T> subscriber = new StreamSubscriber<T>() {
            @Override
            public void onNext(@Nullable final T item) {
                delivery.deliver(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribe.onNext(item);
                    }
                }, false);
            }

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
