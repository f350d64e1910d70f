/*
 * Builds the payment page URL from the API URL plus "payment", adds each parameter as a query
 * parameter and opens it in a viewing activity, optionally for a result.
 */
package com.privonor.android.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.privonor.android.sdk.R;

import java.util.Map;

public class IntentHelper {
    /**
     * Request code that callers match in onActivityResult when forResult is true.
     */
    public static final int REQUEST_SAVED_METHODS = 1;

    /** Opens the Privonor payment page in save-account mode, the params as query parameters. */
    public static void openSavedMethods(Activity activity, boolean forResult, Map<String, Object> params) {
        // The path is appended with no separator, so the configured URL must end with "/".
        Uri.Builder uri = Uri.parse(activity.getString(R.string.privonor_api_url) + "payment").buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values are converted with String.valueOf, so {amount=5, save=true} gives
            // ?amount=5&save=true, and a null value becomes "null".
            uri.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (forResult)
            activity.startActivityForResult(intent, REQUEST_SAVED_METHODS);
        else
            activity.startActivity(intent);
    }
}
