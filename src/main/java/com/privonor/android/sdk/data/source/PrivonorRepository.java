/*
 * Wraps the payment server's REST endpoints in RxJava observables built by Retrofit, with Gson
 * turning JSON into the model classes. Requests run only when a caller subscribes. Loading utils
 * also caches the result as the shared XUtils instance, and saved methods can be listed or
 * deleted.
 */
package com.privonor.android.sdk.data.source;

import com.privonor.android.sdk.data.model.paymentsys.XSavedMethod;
import com.privonor.android.sdk.data.model.utils.XUtils;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.functions.Action1;

/**
 * Reads the Privonor payment API over HTTP.
 */
public class PrivonorRepository {
    /**
     * The paths are relative to the base URL given to the constructor.
     */
    interface PrivonorApi {
        @GET("utils")
        Observable<XUtils> getUtils();

        @GET("saved_methods")
        Observable<List<XSavedMethod>> getSavedMethods();

        @DELETE("saved_methods/{id}")
        Observable<ResponseBody> deleteSavedMethod(@Path("id") int id, @Query("type") String type);
    }

    private final PrivonorApi mApi;

    public PrivonorRepository(String apiUrl) {
        // Retrofit requires apiUrl to end with "/", otherwise building fails.
        mApi = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PrivonorApi.class);
    }

    public Observable<XUtils> getUtils() {
        // Each server response is cached before subscribers receive it, and only once a
        // subscription runs the request.
        return mApi.getUtils().doOnNext(new Action1<XUtils>() {
            @Override
            public void call(XUtils xUtils) {
                XUtils.setInstance(xUtils);
            }
        });
    }

    public Observable<List<XSavedMethod>> getSavedMethods() {
        return mApi.getSavedMethods();
    }

    public Observable<ResponseBody> deleteSavedMethod(int id, String type) {
        // For example, id 5 and type "card" request DELETE saved_methods/5?type=card.
        return mApi.deleteSavedMethod(id, type);
    }
}
