/*
 * Builds a short or long toast by isShort but does not show it; callers must call show().
 */
package com.elteza.choice.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单提示
 */
public class SimpleToast {

    public static Toast normal(Context context, String message, boolean isShort) {
        return Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
