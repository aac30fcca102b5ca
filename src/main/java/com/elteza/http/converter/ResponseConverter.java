/*
 * Converts a Retrofit response body to the requested type and rejects, with a server exception,
 * any response whose envelope code is not 0.
 */
package com.elteza.http.converter;

import retrofit2.Converter;

import com.elteza.http.log.HttpLogger;
import com.google.gson.Gson;
import com.elteza.http.model.ResponseData;
import com.elteza.http.response.ResposneServerException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 自定义转换器，处理返回数据
 */
class ResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    ResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        if (value == null) {
            // A missing body raises code 9999, which keeps it apart from the 1000 used below.
            throw new ResposneServerException(9999);
        }
        // string() reads the body once. The text is kept so it can be parsed twice: first as
        // ResponseData to check the code, then as the target type.
        String responseStr = value.string();
        HttpLogger.log("Response=====>" + responseStr);
        ResponseData responseData = gson.fromJson(responseStr, ResponseData.class);

        // An empty body or any non-zero code becomes 1000, and the server's own code is not passed
        // on.
        if (responseData == null || responseData.getCode() != 0) {
            throw new ResposneServerException(1000);
        }
        return gson.fromJson(responseStr, type);
    }
}
