package com.elteza.choice.util;

import com.elteza.choice.data.UserSession;

import java.util.Map;

public class RequestSigner {
    public static com.a.a.e gson = new com.a.a.e();

    public static String encryptParams(Map<String, String> parameter) {
        String paramsJson = gson.a(parameter);
        String result = "";
        try {
            result = AesUtils.encrypt(paramsJson, UserSession.getInstance().getAccount(), UserSession.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
