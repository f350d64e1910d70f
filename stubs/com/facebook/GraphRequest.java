// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
// The "me" request answers the signed-in user's id and name, on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        final Map<String, String> me = new HashMap<>();
        me.put("id", accessToken.getUserId());
        me.put("name", Profile.getCurrentProfile().getName());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new JSONObject(me), new GraphResponse()));
    }
}
