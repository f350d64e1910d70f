// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
