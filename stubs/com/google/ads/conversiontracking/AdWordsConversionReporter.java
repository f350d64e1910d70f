// Stand-in for Google's AdWords conversion tracking: the report is logged, not sent.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
            boolean isRepeatable) {
        Log.d("AdWords", "conversion " + conversionId + " " + label + " " + value + " repeatable=" + isRepeatable);
    }
}
