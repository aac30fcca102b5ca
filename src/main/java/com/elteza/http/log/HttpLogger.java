package com.elteza.http.log;

import android.util.Log;

public class HttpLogger {
    public static boolean enabled = true;

    private static String getClassTag() {
        // Reads a fixed frame: 0 is this method, 1 is log and 2 its caller. Adding or removing a
        // call layer between the caller and this method changes which class becomes the tag.
        String fullClassName = new Throwable().getStackTrace()[2].getClassName();
        String TAG = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        // Drops the inner or anonymous class suffix: "Foo$1" becomes "Foo".
        int index = TAG.indexOf("$");
        if (index != -1) {
            TAG = TAG.substring(0, index);
        }
        return TAG;
    }

    public static void log(String msg) {
        String tag = getClassTag();
        logWithTag(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, formatMessage(msg));
        }
    }

    private static String formatMessage(String msg) {
        // Frame 5 also assumes the current call depth through log. Calling logWithTag directly
        // picks a different frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        String fullClassName = element.getClassName();
        StringBuilder fileName = new StringBuilder(fullClassName.substring(fullClassName.lastIndexOf('.') + 1));

        // The file name comes from the class name, so it may not match the real source file.
        fileName.append(".java");
        int lineNumber = element.getLineNumber();
        // Negative line numbers are printed as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        return "(" + fileName.toString() + ":" + lineNumber + ")" + " " + msg;
    }
}
