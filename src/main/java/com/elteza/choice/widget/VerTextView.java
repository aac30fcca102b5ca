/*
 * TextView that, while ver is true, replaces normal measuring and drawing with its own column
 * layout. Both passes split the current text on the full-width comma and use a square cell of 1.2
 * times the text size, so the measured size matches what is drawn.
 */
package com.elteza.choice.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文字: draws its text top to bottom, one column per part between "，", columns from right to
 * left. setVer(false) leaves it a plain TextView.
 */
public class VerTextView extends TextView {
    private boolean ver = true;

    public VerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVer(boolean ver) {
        this.ver = ver;
        // Size depends on the mode, so a new measure is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Shows the text one character after another.
     */
    public void setTextByAnim(final String text) {
        ValueAnimator animator = ValueAnimator.ofInt(0, text.length());
        // 150 ms per character, e.g. 4 characters take 600 ms, each frame showing a longer prefix.
        animator.setDuration(150L * text.length());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(text.substring(0, (int) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    private String[] columns() {
        return getText().toString().split("，");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!ver) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        String[] columns = columns();
        int rows = 0;
        for (String column : columns) {
            rows = Math.max(rows, column.length());
        }
        float cell = getTextSize() * 1.2f;
        // E.g. columns of 3 and 5 characters at text size 20 give cell 24, width 48 and height
        // 120, each plus padding.
        setMeasuredDimension((int) (cell * columns.length) + getPaddingLeft() + getPaddingRight(),
                (int) (cell * rows) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ver) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(TextPaint.Align.CENTER);
        float cell = getTextSize() * 1.2f;
        String[] columns = columns();
        for (int i = 0; i < columns.length; i++) {
            // Column i is centred half a cell in from the right edge of the content, so the first
            // part is the rightmost column.
            float x = getWidth() - getPaddingRight() - cell * (i + 0.5f);
            for (int j = 0; j < columns[i].length(); j++) {
                float y = getPaddingTop() + cell * (j + 1) - cell * 0.2f;
                canvas.drawText(columns[i], j, j + 1, x, y, paint);
            }
        }
    }
}
