package com.elteza.choice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One option of the number screen, shown as its title.
 */
public class ViewParticle extends TextView {

    public ViewParticle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setText(title);
    }

    public String getTitle() {
        return getText().toString();
    }
}
