/*
 * Shows a dialog pinned to the bottom of the screen with six text fields and a commit button, used
 * to edit up to six entries that persist in preferences. The Builder reads the saved entries under
 * keys str_1 to str_6 and collects options. build() then creates a BottomDialog, whose constructor
 * inflates the view and stores the Dialog back in the shared Builder. On commit, the non-empty
 * field texts are gathered in field order. If there are at least two, they are written back to the
 * same keys and passed to the callback, and the dialog closes when auto-dismiss is on.
 */
package com.elteza.choice.widget.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elteza.choice.R;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.widget.SimpleToast;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {

    protected final Builder mBuilder;
    /**
     * The six input fields, assigned in initBottomDialog and prefilled from the Builder's saved
     * strings.
     */
    protected EditText et1, et2, et3, et4, et5, et6;

    protected Button btn;
    /**
     * Rebuilt from scratch on every commit click, so it never carries entries from an earlier
     * attempt.
     */
    private List<String> value;

    /**
     * Builds the Dialog immediately and stores it in the builder, because show() and dismiss()
     * both reach the dialog through mBuilder.
     */
    protected BottomDialog(BottomDialog.Builder builder) {
        this.mBuilder = builder;
        this.mBuilder.bottomDialog = initBottomDialog(this.mBuilder);
    }

    public void dismiss() {
        if (mBuilder != null && mBuilder.bottomDialog != null) {
            mBuilder.bottomDialog.dismiss();
        }
    }

    public final BottomDialog.Builder getBuilder() {
        return mBuilder;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so blank fields are skipped and later
     * entries move up; for example, fields "a", "", "b" give [a, b].
     */
    private void addNoNull(List<String> value, String str) {
        if (value != null && !TextUtils.isEmpty(str)) {
            value.add(str);
        }
    }

    /**
     * Needs builder.context to inflate the layout and to back the Dialog; the returned Dialog is
     * not shown yet.
     */
    private Dialog initBottomDialog(final BottomDialog.Builder builder) {
        final Dialog bottomDialog = new Dialog(builder.context, R.style.BottomDialogs);
        //---init view and listener---
        View dialogView = LayoutInflater.from(builder.context).inflate(R.layout.view_dialog_bottom, null);
        et1 = (EditText) dialogView.findViewById(R.id.et_1);
        et2 = (EditText) dialogView.findViewById(R.id.et_2);
        et3 = (EditText) dialogView.findViewById(R.id.et_3);
        et4 = (EditText) dialogView.findViewById(R.id.et_4);
        et5 = (EditText) dialogView.findViewById(R.id.et_5);
        et6 = (EditText) dialogView.findViewById(R.id.et_6);
        btn = (Button) dialogView.findViewById(R.id.btn_commit);
        et1.setText(builder.str1);
        et2.setText(builder.str2);
        et3.setText(builder.str3);
        et4.setText(builder.str4);
        et5.setText(builder.str5);
        et6.setText(builder.str6);
        // Without a callback no click listener is set here, and nothing is saved on commit.
        if (builder.btnCommitCallback != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    value = new ArrayList<String>();
                    String value1 = et1.getText().toString();
                    String value2 = et2.getText().toString();
                    String value3 = et3.getText().toString();
                    String value4 = et4.getText().toString();
                    String value5 = et5.getText().toString();
                    String value6 = et6.getText().toString();
                    if (builder.btnCommitCallback != null) {
                        addNoNull(value, value1);
                        addNoNull(value, value2);
                        addNoNull(value, value3);
                        addNoNull(value, value4);
                        addNoNull(value, value5);
                        addNoNull(value, value6);
                        // All six keys are written every time: with [a, b, c], str_1 to str_3 get
                        // a, b, c and str_4 to str_6 get "", which clears entries left over from
                        // an earlier, longer save.
                        final int svp = 6;
                        int valueNum = value.size();
                        // With fewer than two entries, a toast is shown and the return skips
                        // saving, the callback and auto-dismiss, so the dialog stays open.
                        if (valueNum < 2) {
                            SimpleToast.normal(builder.context, builder.context.getString(R.string.fragment_abcd_5), true).show();
                            return;
                        } else {
                            for (int i = 0; i < svp; i++) {
                                PrefsHelper.put(builder.context, "str_" + (i + 1), (i < valueNum ? value.get(i) : ""));
                            }
                        }

                        builder.btnCommitCallback.onClick(BottomDialog.this, value);
                    }
                    // This runs only after a successful commit, because the early return above
                    // bypasses it.
                    if (builder.isAutoDismiss) {
                        dismiss();
                    }
                }
            });
        }
        //---init view and listener---

        //---init dialog---
        bottomDialog.setContentView(dialogView);
        bottomDialog.setCancelable(builder.isCancelable);
        // Full screen width with height fitted to the content, and BOTTOM gravity anchors the
        // window at the bottom edge.
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //---init dialog---

        return bottomDialog;
    }

    /**
     * Does nothing if no dialog was created.
     */
    public void show() {
        if (mBuilder != null && mBuilder.bottomDialog != null) {
            mBuilder.bottomDialog.show();
        }
    }

    /**
     * Defaults are cancelable and auto-dismiss on. Saved values are loaded with an empty-string
     * default, so the fields reopen with the last committed entries.
     */
    public static class Builder {
        protected Context context;
        protected BottomDialog.ButtonValueCallback btnCommitCallback;
        protected Dialog bottomDialog;

        protected String str1, str2, str3, str4, str5, str6;
        protected boolean isCancelable, isAutoDismiss;

        public Builder(Context context) {
            this.context = context;
            this.isCancelable = true;
            this.isAutoDismiss = true;
            str1 = PrefsHelper.get(context, "str_1", String.class, "");
            str2 = PrefsHelper.get(context, "str_2", String.class, "");
            str3 = PrefsHelper.get(context, "str_3", String.class, "");
            str4 = PrefsHelper.get(context, "str_4", String.class, "");
            str5 = PrefsHelper.get(context, "str_5", String.class, "");
            str6 = PrefsHelper.get(context, "str_6", String.class, "");
        }

        public BottomDialog.Builder autoDismiss(boolean val) {
            this.isAutoDismiss = val;
            return this;
        }

        /**
         * Each call creates a new Dialog and overwrites builder.bottomDialog; earlier BottomDialog
         * objects share this builder, so their show() and dismiss() then act on the newest one.
         */
        public BottomDialog build() {
            return new BottomDialog(this);
        }

        public BottomDialog.Builder onCommitCallback(BottomDialog.ButtonValueCallback callback) {
            this.btnCommitCallback = callback;
            return this;
        }

        public BottomDialog.Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public BottomDialog show() {
            BottomDialog dialog = build();
            dialog.show();
            return dialog;
        }

    }

    /**
     * The list holds the non-empty field texts in field order, and there are always at least two
     * of them.
     */
    public interface ButtonValueCallback {
        void onClick(BottomDialog dialog, List<String> value);
    }
}
