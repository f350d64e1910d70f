/*
 * Holds one process-wide XUtils, which the repository replaces after each server load, together
 * with its translation map; getInstance returns null until the first load.
 */
package com.privonor.android.sdk.data.model.utils;

import java.util.Map;

public class XUtils {
    private static XUtils sInstance;
    private Map<String, String> translations;

    /** The utils last loaded from the server. */
    public static XUtils getInstance() {
        return sInstance;
    }

    public static void setInstance(XUtils utils) {
        sInstance = utils;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }
}
