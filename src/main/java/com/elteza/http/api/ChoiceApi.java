/*
 * Retrofit endpoints for saving a choice and fetching rankings. Both POST requests carry their
 * data as a single params query value, not as a body.
 */
package com.elteza.http.api;

import com.elteza.http.model.ResponseData;
import com.elteza.http.model.custom.RankModel;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChoiceApi {

    @POST("choice/saveFateChoice")
    Observable<ResponseData<String>> saveFateChoice(@Query("params") String params);

    @POST("choice/userFateChoiceRankings")
    Observable<ResponseData<RankModel>> getUserFateChoiceRankings(@Query("params") String params);
}
