/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The two schedulers: io (background threads) and main (the main looper).
 */
public final class Schedulers {

    private static final Scheduler IO = new Scheduler() {
        private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "bonsai-io-" + mCount.incrementAndGet());
                // Daemon threads never keep the process alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });

        @Override
        public void execute(@NonNull Runnable command) {
            mExecutor.execute(command);
        }
    };

    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public void execute(@NonNull Runnable command) {
            // Always posted, even from the main thread, so delivery order stays that of the posts.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private Schedulers() {}

    /**
     * Background threads from a shared pool.
     */
    @NonNull
    public static Scheduler io() {
        return IO;
    }

    /**
     * Posts to the main looper.
     */
    @NonNull
    public static Scheduler main() {
        return MAIN;
    }
}
