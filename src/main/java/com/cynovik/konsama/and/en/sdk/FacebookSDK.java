/*
 * Connects the Facebook SDK to the game's login, logout, sharing and app-event logging. The
 * constructor initializes the SDK, creates one CallbackManager and registers both the login
 * callbacks and the share callbacks on it. Results reach the game through the SDKManager
 * singleton, not through direct Unity messages. Login reuses a cached token and profile when both
 * exist. Otherwise it starts the read-permission login flow, and a successful login then triggers
 * a Graph me request for the user's name before login success is reported.
 */
package com.cynovik.konsama.and.en.sdk;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.json.JSONObject;

public class FacebookSDK extends SDKBase {

	private AppEventsLogger logger;
	public final int RC_SIGN_CODE = 64206;
	public CallbackManager callbackManager;
	private ShareDialog shareDialog;
	
	public FacebookSDK(Activity acitvity) {
		super(acitvity);
		Log.d("Unity", "FacebookSDK Init");
		// The SDK is initialized before the logger and callback manager are created, because both
		// of those calls rely on an initialized SDK.
		FacebookSdk.sdkInitialize(_activity.getApplicationContext());
		logger = AppEventsLogger.newLogger(_activity);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    	Log.d("Unity", "Facebook login success!!!");
                        final AccessToken accessToken = loginResult.getAccessToken();
                        // Login success is reported only after the me request completes, so the
                        // display name can be passed along with the token and user id.
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                    	// The token and user id come from the login result's
                                    	// access token. Only the name comes from the Graph
                                    	// response, and optString gives an empty string when the
                                    	// name is absent.
                                    	String sessionId = accessToken.getToken();
                                    	String userName = jsonObject.optString("name");
                                    	String userId = accessToken.getUserId();
                                    	SDKManager.getInstance().SetUserInfo(sessionId, userName, userId);
                                        SDKManager.getInstance().OnLoginSuccess();
                                    }
                                });
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    	// Cancellation and errors are only logged; no SDKManager call is made for
                    	// them.
                    	Log.d("Unity", "Facebook Login onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                    	Log.d("Unity", "Facebook Login onError:"+error.getMessage());
                    }
                });
	    
		
		shareDialog = new ShareDialog(_activity);
		shareDialog.registerCallback(
			    callbackManager,
			    new FacebookCallback<Sharer.Result>() {
			        @Override
			        public void onSuccess(Sharer.Result result) {
			        	Log.d("Unity", "share success");
			        	SDKManager.getInstance().OnShareSuccess();
			        }

			        @Override
			        public void onCancel() {
			        	Log.d("Unity", "share onCancel");
			        }

			        @Override
			        public void onError(FacebookException error) {
			        	Log.d("Unity", "share error");
			        }
			    });
	}
	
	@Override
	public void Login() {
		// Both a current token and a current profile are needed to skip the login dialog. If
		// either is missing, the full login flow runs.
		if (AccessToken.getCurrentAccessToken() != null 
        && Profile.getCurrentProfile() != null) {
			String sessionId = AccessToken.getCurrentAccessToken().getToken();
			// This shortcut sends an empty user name, because no Graph request is made here.
			String userName = "";
			String userId = AccessToken.getCurrentAccessToken().getUserId();
            SDKManager.getInstance().SetUserInfo(sessionId, userName, userId);
            SDKManager.getInstance().OnLoginSuccess();
        }
		else {
            LoginManager.getInstance().logInWithReadPermissions(_activity,
					Arrays.asList("public_profile", "user_friends", "email"));
		}
		
    	Log.d("Unity", "FBLogin end");
	}
	
	@Override
	public void Share(String lable, String desc, String id) {
		// Nothing happens when the dialog cannot show link content. The game hears of success only
		// through the share callback registered in the constructor.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
		    ShareLinkContent linkContent = new ShareLinkContent.Builder()
		            .setContentTitle(lable)
		            .setContentDescription(desc)
		            .setContentUrl(Uri.parse(id))
		            .build();
		    shareDialog.show(linkContent);  // Show facebook ShareDialog
		}
	}

    @Override
    public void Logout()
    {
    	LoginManager.getInstance().logOut();
    }

  	public void OnLoginEvent() {
  		logger.logEvent("added_event_login");
  	}

	public void RecordPuchase(String price) {
		// The price string must be a decimal number such as "4.99"; a non-numeric string makes
		// Double.valueOf throw NumberFormatException. The amount is always logged in US dollars.
		double dprice = Double.valueOf(price);
		logger.logPurchase(BigDecimal.valueOf(dprice),
				Currency.getInstance("USD"));
	}
}
