/*
 * Downloads an image from a URL on an I/O thread, decodes it and sets it on the given view on the
 * main thread. Failures are only printed. One shared instance is created lazily. No caching or
 * cancelling happens, so a later call for the same view can finish first and be overwritten.
 */
package com.privonor.android.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads an image off the main thread and shows it in its view.
 */
public class ImageLoader {
    private static ImageLoader sInstance;

    public static ImageLoader getInstance() {
        if (sInstance == null)
            sInstance = new ImageLoader();
        return sInstance;
    }

    public void loadImage(final ImageView imageView, final String src) {
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Try-with-resources closes the stream even when decoding throws.
                try (InputStream in = new URL(src).openStream()) {
                    // decodeStream returns null for data that is not an image, which leaves the
                    // view showing no bitmap.
                    return BitmapFactory.decodeStream(in);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Network or URL errors go only to the log, and the view keeps its old
                        // image.
                        e.printStackTrace();
                    }
                });
    }
}
