// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
        // nothing to set up: the stand-in keeps its state in AccessToken and Profile
    }
}
