/*
 * Turns a parameter map into JSON and encrypts it. The session account is the key and the session
 * token is the IV.
 */
package com.elteza.choice.util;

import com.elteza.choice.data.UserSession;
import com.google.gson.Gson;

import java.util.Map;

public class RequestSigner {
    public static Gson gson = new Gson();

    public static String encryptParams(Map<String, String> parameter) {
        String paramsJson = gson.toJson(parameter);
        String result = "";
        try {
            // Any failure, such as a key of the wrong length, is caught and leaves the result as
            // "".
            result = AesUtils.encrypt(paramsJson, UserSession.getInstance().getAccount(), UserSession.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
