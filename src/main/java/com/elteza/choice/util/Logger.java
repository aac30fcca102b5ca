/*
 * Debug logging gated by the static enabled flag, prefixing each message with a (File.java:line)
 * location taken from the current stack.
 */
package com.elteza.choice.util;

import android.util.Log;

/**
 * 有对应开关的log
 */
public class Logger {
    public static boolean enabled = true;

    private static String getCallerName() {
        // Frame 2 is whoever called log(String); the package and any inner-class part are
        // stripped, so "a.b.Outer$Inner" gives "Outer".
        String className = new Throwable().getStackTrace()[2].getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        int innerDot = className.indexOf("$");
        if (innerDot != -1) {
            className = className.substring(0, innerDot);
        }
        return className;
    }

    public static void log(String msg) {
        log(getCallerName(), msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, buildLogMsg(msg));
        }
    }

    private static String buildLogMsg(String message) {
        // A fixed stack depth picks the reported frame, so adding or removing a wrapper call
        // between the logging site and here shifts the location shown.
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        String className = element.getClassName();
        String fileName = className.substring(className.lastIndexOf('.') + 1) + ".java";

        int lineNumber = element.getLineNumber();
        // A negative line number, meaning no line info is available, is shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(fileName);
        builder.append(":");
        builder.append(lineNumber);

        builder.append(")");
        builder.append(" ").append(message);
        return builder.toString();
    }

}
