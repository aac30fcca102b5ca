// Stand-in for the app's native library (no source, not served): it reads the values from
// stubs/jni.properties, which the ranking server stand-in reads too.
package com.wlda.zsdt.comm.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JniUtils {
    private final Properties values = new Properties();

    public JniUtils() {
        try (InputStream in = JniUtils.class.getResourceAsStream("/jni.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getFuture(Context context) {
        return values.getProperty("account");
    }

    public String getParamsFuture(Context context) {
        return values.getProperty("loginkey");
    }

    public String getAuth(Context context) {
        return values.getProperty("nickname");
    }

    public String getBase(Context context) {
        return values.getProperty("phone");
    }
}
