/*
 * Wraps an Android Dialog that shows a layout with a text field and two buttons, and hands the
 * typed text to a caller-supplied callback when the first button is pressed. The constructor
 * builds the shared click listener and then the dialog, so a caller only needs to set the callback
 * and call show. Both buttons close the dialog after any callback has run.
 */
package com.elteza.choice.widget.editdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elteza.choice.R;

public class EditDialog {

    protected TextView v_title;
    protected Button v_btn_sure;
    protected Button v_btn_cancel;
    protected EditText v_et;

    private Context mContext;
    private Dialog dialog;

    String str;

    private View.OnClickListener buttonClickListener;

    public EditDialog(Context context) {
        this.mContext = context;
        // init must run first, because initDialog attaches buttonClickListener to both buttons;
        // with the order reversed it would attach null and the buttons would do nothing.
        init();
        initDialog();
    }

    private void init() {
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view_btn1 id passes the current field text to onSureClickListener;
                // view_btn2 falls to default and only closes the dialog.
                switch (v.getId()) {
                    case R.id.view_btn1:
                        if (onSureClickListener != null) {
                            onSureClickListener.onClick(v_et.getText().toString());
                        }
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        };
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        dialog = new Dialog(mContext, R.style.EditDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_edit, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // getDimension returns the dp_280 resource already converted to pixels, and the cast drops
        // any fraction.
        params.height = (int) mContext.getResources().getDimension(R.dimen.dp_280);
        dialog.getWindow().setAttributes(params);

        v_btn_sure = (Button) view.findViewById(R.id.view_btn1);
        v_btn_cancel = (Button) view.findViewById(R.id.view_btn2);
        v_et = (EditText) view.findViewById(R.id.view_edit);

        v_btn_sure.setOnClickListener(buttonClickListener);
        v_btn_cancel.setOnClickListener(buttonClickListener);

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private OnSureClick onSureClickListener;

    //确定按钮监听
    public interface OnSureClick {
        void onClick(String text);
    }

    public void setOnSureBtnClickListener(OnSureClick onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
