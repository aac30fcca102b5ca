/*
 * Builds the Retrofit ChoiceApi client lazily on first request, with the custom response converter
 * and the RxJava2 call adapter, then hands every caller that same instance.
 */
package com.elteza.choice.data;

import com.elteza.choice.App;
import com.elteza.choice.R;
import com.elteza.http.api.ChoiceApi;
import com.elteza.http.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The ChoiceApi service, built once against the base_url setting.
 */
public class RankApi {
    private static ChoiceApi service;

    /**
     * Synchronized so two first callers can't both build a client; App's context must exist before
     * the first call.
     */
    public static synchronized ChoiceApi getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(App.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(ResponseConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ChoiceApi.class);
        }
        return service;
    }
}
