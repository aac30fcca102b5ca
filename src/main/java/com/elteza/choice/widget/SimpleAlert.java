/*
 * Fluent wrapper over AlertDialog.Builder: each setter forwards to the builder and returns this,
 * and show() creates the dialog, applies the outside-touch choice and displays it. Button
 * listeners are adapted to receive the clicked Button view instead of the dialog and an index.
 */
package com.elteza.choice.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elteza.choice.listener.ViewClickListener;

/**
 * 确认对话框: each button hands its own view to its listener, then the dialog closes.
 */
public class SimpleAlert {
    private final AlertDialog.Builder builder;
    /**
     * False unless set, and it is always applied at show(), so by default a touch outside leaves
     * the dialog open.
     */
    private boolean canceledOnTouchOutside;

    private SimpleAlert(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static SimpleAlert create(Context context) {
        return new SimpleAlert(context);
    }

    public SimpleAlert setTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public SimpleAlert setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SimpleAlert setPositiveButton(int resId, ViewClickListener listener) {
        builder.setPositiveButton(resId, toDialogListener(listener));
        return this;
    }

    public SimpleAlert setNegativeButton(int resId, ViewClickListener listener) {
        builder.setNegativeButton(resId, toDialogListener(listener));
        return this;
    }

    public SimpleAlert setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = builder.create();
        // Set on the created dialog because the builder has no such option; changing the field
        // later does not reach a dialog already shown.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    private DialogInterface.OnClickListener toDialogListener(final ViewClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the button constant that getButton maps back to its Button view.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
