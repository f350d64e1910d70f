/*
 * Lifecycle pair of calls that a presenter implements: subscribe and unsubscribe.
 */
package com.privonor.android.sdk;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
