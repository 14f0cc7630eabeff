/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

import android.support.annotation.NonNull;

/**
 * Where work runs: see {@link Schedulers}.
 */
public interface Scheduler {

    /**
     * Runs the command on this scheduler's thread(s).
     */
    void execute(@NonNull Runnable command);
}
