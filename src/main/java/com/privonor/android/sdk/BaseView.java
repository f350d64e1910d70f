package com.privonor.android.sdk;

/**
 * Lets a view receive the presenter of type T that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
