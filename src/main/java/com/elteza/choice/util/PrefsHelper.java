/*
 * Type-dispatching wrapper over SharedPreferences files, with "share_file" as the default file.
 * get picks the typed getter from the requested class, and put picks the typed setter from the
 * value's runtime type. Both cover Boolean, Integer, Long, Float, String and string sets, and put
 * writes synchronously with commit.
 */
package com.elteza.choice.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsHelper {

    public static String defaultFile = "share_file";

    public static <T> T get(Context context, String key, Class clazz, T defaultValue) {
        return get(context, defaultFile, key, clazz, defaultValue);
    }

    public static <T> T get(Context context, String fileName, String key, Class clazz, T defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object result = null;
        // defaultValue must be non-null and its exact class must equal clazz; otherwise nothing is
        // read and null is returned, so Integer.class with a Long default yields null.
        if (clazz == defaultValue.getClass()) {
            if (clazz == Boolean.class) {
                result = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (clazz == Integer.class) {
                result = sp.getInt(key, (Integer) defaultValue);
            } else if (clazz == Long.class) {
                result = sp.getLong(key, (Long) defaultValue);
            } else if (clazz == Float.class) {
                result = sp.getFloat(key, (Float) defaultValue);
            } else if (clazz == String.class) {
                result = sp.getString(key, (String) defaultValue);
            } else if (containsClass(clazz.getInterfaces(), Set.class)) {
                result = sp.getStringSet(key, (Set<String>) defaultValue);
            }
        }
        return (T) result;
    }

    public static <T> void put(Context context, String key, T entity) {
        put(context, defaultFile, key, entity);
    }

    public static <T> void put(Context context, String fileName, String key, T entity) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (entity instanceof Boolean) {
            editor.putBoolean(key, (Boolean) entity);
        } else if (entity instanceof Integer) {
            editor.putInt(key, (Integer) entity);
        } else if (entity instanceof Long) {
            editor.putLong(key, (Long) entity);
        } else if (entity instanceof Float) {
            editor.putFloat(key, (Float) entity);
        } else if (entity instanceof String) {
            editor.putString(key, (String) entity);
        } else if (entity instanceof Set && (((Set<?>) entity).isEmpty() || ((Set<?>) entity).iterator().next() instanceof String)) {
            editor.putStringSet(key, (Set<String>) entity);
        }
        // Unsupported types write nothing, yet commit still runs and blocks until the file is
        // written.
        editor.commit();
    }

    private static boolean containsClass(Class[] array, Class clz) {
        boolean result = false;
        for (Class c : array) {
            if (clz == c) {
                result = true;
                break;
            }
        }
        return result;
    }
}
