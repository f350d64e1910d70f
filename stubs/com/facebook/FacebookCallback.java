// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
