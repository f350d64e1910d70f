// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
// Show starts the share screen (ACTION_SHARE, the link as data, title and description as extras) for result
// with request code 64207; RESULT_OK comes back as onSuccess, anything else as onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE, content.contentUrl)
                .putExtra("title", content.contentTitle)
                .putExtra("description", content.contentDescription);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
