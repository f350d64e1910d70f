/*
 * Exposes the package's custom permission name as a compile-time string constant.
 */
package com.cynovik.konsama.and.en;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.cynovik.konsama.and.en.permission.JPUSH_MESSAGE";
    }
}
