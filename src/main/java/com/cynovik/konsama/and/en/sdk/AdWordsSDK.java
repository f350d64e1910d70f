/*
 * Reports a first-open conversion through the AdWords conversion tracking library when this SDK
 * object is constructed. A private preferences file records whether that report has already been
 * made.
 */
package com.cynovik.konsama.and.en.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

//Adwords
public class AdWordsSDK extends SDKBase{
	
	private final String APP_FIRST_OPEN_PLAYER_PREFS_KEY = "APP_FIRST_OPEN_PLAYER_PREFS_KEY";
	
	public AdWordsSDK(Activity context){
		super(context);
		
		SharedPreferences appopenState = _activity.getSharedPreferences("AppOpenState", Activity.MODE_PRIVATE);
		int isAppFirstOpen = appopenState.getInt(APP_FIRST_OPEN_PLAYER_PREFS_KEY, 0);
		// A missing key reads as 0, meaning nothing has been reported yet. The flag is set to 1
		// and committed before reporting, so every later construction skips this block.
		if( 0 == isAppFirstOpen )
		{
			Log.d("Unity", "adwords app first open");
			SharedPreferences.Editor edit = appopenState.edit();
			edit.putInt(APP_FIRST_OPEN_PLAYER_PREFS_KEY, 1);
			edit.commit();
			
			AdWordsConversionReporter.reportWithConversionId(_activity.getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL"
					, "0.00", false);
		}
	}
	
}
