package com.elteza.http.api;

import a.a.f_2;

import c.b.o;
import c.b.t;

import com.elteza.http.model.ResponseData;
import com.elteza.http.model.custom.RankModel;

/**
 * Each call sends its whole payload as one string under the "params" key. The caller builds that
 * string.
 */
public interface ChoiceApi {

    @o(a = "choice/saveFateChoice")
    f_2<ResponseData<String>> saveFateChoice(@t(a = "params") String params);

    @o(a = "choice/userFateChoiceRankings")
    f_2<ResponseData<RankModel>> getUserFateChoiceRankings(@t(a = "params") String params);
}
