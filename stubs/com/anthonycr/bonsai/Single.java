/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Work that emits one item. Nothing runs until subscribe is called; each subscribe runs the
 * action again. A RuntimeException thrown by the action is delivered as onError.
 */
public class Single<T> {

    @NonNull
    private final SingleAction<T> mAction;
    @Nullable
    private final Scheduler mSubscribeOn;
    @Nullable
    private final Scheduler mObserveOn;

    private Single(@NonNull SingleAction<T> action, @Nullable Scheduler subscribeOn, @Nullable Scheduler observeOn) {
        mAction = action;
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    @NonNull
    public static <T> Single<T> create(@NonNull SingleAction<T> action) {
        return new Single<>(action, null, null);
    }

    /**
     * The action runs on this scheduler; without it, it runs in subscribe on the calling thread.
     */
    @NonNull
    public Single<T> subscribeOn(@NonNull Scheduler scheduler) {
        return new Single<>(mAction, scheduler, mObserveOn);
    }

    /**
     * Results are delivered on this scheduler; without it, on the thread that produced them.
     */
    @NonNull
    public Single<T> observeOn(@NonNull Scheduler scheduler) {
        return new Single<>(mAction, mSubscribeOn, scheduler);
    }

    @NonNull
    public Subscription subscribe(@NonNull final SingleOnSubscribe<T> onSubscribe) {
        final Delivery delivery = new Delivery(mObserveOn);
        final SingleSubscriber<T> subscriber = new SingleSubscriber<T>() {
            // A Single has one item: any later one is dropped.
            private volatile boolean mHasItem;

            @Override
            public void onItem(@Nullable final T item) {
                if (mHasItem) {
                    return;
                }
                mHasItem = true;
                delivery.deliver(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribe.onItem(item);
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
