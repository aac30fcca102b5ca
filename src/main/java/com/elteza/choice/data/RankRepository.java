/*
 * Singleton repository with two methods that each pack their arguments into a string map, pass it
 * through RequestSigner.encryptParams and send it with a RankApi service call.
 * getUserFateChoiceRankings gets account and num. saveFateChoice gets account, level, an optional
 * nickName and signNum. Each response runs through ResponseConverter and then the caller's
 * lifecycle transformer before it reaches the caller's callbacks.
 */
package com.elteza.choice.data;

import android.text.TextUtils;

import com.elteza.choice.util.RequestSigner;
import com.elteza.http.api.converter.ResponseConverter;
import com.elteza.http.base.BaseRepository;
import com.elteza.http.model.custom.RankModel;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RankRepository extends BaseRepository {

    private RankRepository() {
    }

    /**
     * Holder idiom: InstanceHolder loads on the first call and creates the instance then, and
     * class loading makes that creation thread-safe.
     */
    public static RankRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void getRank(LifecycleTransformer<RankModel> transformer, Consumer<RankModel> onNext, Consumer<Throwable> onError, String account, int num) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // The map holds only strings, so numbers are sent as decimal text; num 10 becomes "10".
        params.put("num", num + "");
        // The request runs on the IO scheduler and onNext/onError run on the main thread; the
        // lifecycle transformer may end the stream first, in which case neither callback fires.
        RankApi.getService().getUserFateChoiceRankings(RequestSigner.encryptParams(params))
                .compose(new ResponseConverter())
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }



    /**
     * 更新等级
     */
    public void updateLevel(LifecycleTransformer<String> transformer, Consumer<String> onNext, Consumer<Throwable> onError, String account, int level, String nickName, int signNum) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("level", level + "");
        // A null or empty nickName leaves the key out entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        params.put("signNum", signNum + "");
        RankApi.getService().saveFateChoice(RequestSigner.encryptParams(params))
                .compose(new ResponseConverter())
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    private static class InstanceHolder {
        private static final RankRepository INSTANCE = new RankRepository();
    }
}
