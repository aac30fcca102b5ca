package com.elteza.http.api.converter;

import com.elteza.http.model.ResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the data of each ResponseData; error codes have already failed the stream in
 * com.elteza.http.converter.ResponseConverter.
 */
public class ResponseConverter<T> implements ObservableTransformer<ResponseData<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<ResponseData<T>> upstream) {
        return upstream.map(new Function<ResponseData<T>, T>() {
            @Override
            public T apply(ResponseData<T> responseData) throws Exception {
                return responseData.getData();
            }
        });
    }
}
