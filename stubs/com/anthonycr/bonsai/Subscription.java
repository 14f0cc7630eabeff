/*
 * A small working replacement for the Bonsai library (com.anthonycr.bonsai), which no package
 * registry serves; written from this app's callers, with only the members they use.
 */
package com.anthonycr.bonsai;

/**
 * Returned by subscribe: unsubscribing stops every later delivery to the subscriber.
 */
public interface Subscription {

    void unsubscribe();

    boolean isUnsubscribed();
}
