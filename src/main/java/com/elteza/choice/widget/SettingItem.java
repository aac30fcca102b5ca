/*
 * Setting row that inflates its own layout, reads title and hasSwitch from XML attributes, and
 * keeps the switch hidden unless hasSwitch is set. A tap flips the switch before the listener
 * runs, so getCheck inside the listener already returns the new state.
 */
package com.elteza.choice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elteza.choice.R;

/**
 * 设置项: a title, a text on the right and, with hasSwitch, a switch that a tap on the row turns.
 * A tap hands the row's id to the OnClick listener.
 */
public class SettingItem extends RelativeLayout {
    private TextView v_right;
    private Switch v_switch;
    private boolean hasSwitch;
    private OnClick onClick;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_setting_item, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        ((TextView) findViewById(R.id.setting_item_title)).setText(ta.getString(R.styleable.SettingItem_title));
        hasSwitch = ta.getBoolean(R.styleable.SettingItem_hasSwitch, false);
        // Recycled once both attributes are read; the array must not be used after this.
        ta.recycle();
        v_right = (TextView) findViewById(R.id.setting_item_right);
        v_switch = (Switch) findViewById(R.id.setting_item_switch);
        v_switch.setVisibility(hasSwitch ? VISIBLE : GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSwitch) {
                    v_switch.setChecked(!v_switch.isChecked());
                }
                if (onClick != null) {
                    // Passes the row's view id, so one listener can tell several rows apart.
                    onClick.onClick(getId());
                }
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * The switch exists even when hidden, so getCheck and setCheck also work on rows without
     * hasSwitch.
     */
    public boolean getCheck() {
        return v_switch.isChecked();
    }

    public void setCheck(boolean check) {
        v_switch.setChecked(check);
    }

    public void setRightText(String text) {
        v_right.setText(text);
    }

    public interface OnClick {
        void onClick(int resid);
    }
}
