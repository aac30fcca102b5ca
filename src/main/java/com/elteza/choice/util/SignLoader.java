/*
 * Reads the sign.json asset and parses it with Gson into a Sign. Callers always get a non-null
 * Sign with a non-null data list.
 */
package com.elteza.choice.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elteza.choice.data.model.Sign;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SignLoader {
    public static Sign loadSign(Context context) {
        String signJson = readSignJson(context);

        Gson gson = new Gson();
        Sign dataSigns = new Sign();
       
        // Empty text, whether from an empty file or a failed read, skips parsing and leaves the
        // empty Sign.
        if (!TextUtils.isEmpty(signJson))
            dataSigns = gson.fromJson(signJson, Sign.class);

        // These null checks cover JSON that parses to nothing or has no data field.
        if (dataSigns == null)
            dataSigns = new Sign();
        if (dataSigns.getData() == null)
            dataSigns.setData(new ArrayList<>());

        return dataSigns;
    }


    private static String readSignJson(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getResources().getAssets();
        BufferedReader bf;
        try {
            InputStream open = assetManager.open("sign.json");
            bf = new BufferedReader(new InputStreamReader(open));
            String line;
            // Lines are joined without line breaks, which keeps JSON valid unless a string value
            // spans lines.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
