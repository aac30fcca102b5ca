/*
 * View that animates a yes or no pick: start() runs a decelerating animator over 8 to 13 steps and
 * each step flips the side shown, odd steps yes and even steps no, so an odd count ends on yes.
 * The listener hears the start, every flip and the end; onDraw paints a green or red disc with its
 * character, and nothing until the first flip.
 */
package com.elteza.choice.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

/**
 * 是否: a round flips between yes and no, slowing down, and stops after a random number of flips,
 * so either side may win.
 */
public class YNView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ValueAnimator animator;
    private Listener listener;
    // 0 none yet, 1 yes, 2 no
    private int shown;

    public YNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Ignored while a round runs, so rounds never overlap.
        if (animator != null && animator.isRunning()) {
            return;
        }
        int flips = 8 + random.nextInt(6);
        animator = ValueAnimator.ofInt(0, flips);
        // 150 ms per flip, e.g. 10 flips last 1500 ms; the interpolator packs the flips early and
        // spreads them late.
        animator.setDuration(flips * 150);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The loop catches up on values skipped between frames, so every flip is reported even
            // if a frame jumps two steps.
            private int last = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                while (last < value) {
                    last++;
                    show(last % 2 == 1);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onEnd();
            }
        });
        animator.start();
    }

    public void reSet() {
        if (animator != null) {
            // Cancelling a running round still fires onAnimationEnd, so listeners get onEnd before
            // the view clears.
            animator.cancel();
        }
        shown = 0;
        invalidate();
    }

    private void show(boolean isYes) {
        shown = isYes ? 1 : 2;
        invalidate();
        if (listener != null) listener.onResultChange(isYes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == 0) return;
        paint.setColor(shown == 1 ? Color.rgb(67, 160, 71) : Color.rgb(229, 57, 53));
        float size = Math.min(getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size * 0.4f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        canvas.drawText(shown == 1 ? "是" : "否", getWidth() / 2f, getHeight() / 2f + size * 0.14f, paint);
    }

    public interface Listener {
        void onStart();

        void onResultChange(boolean isYes);

        void onEnd();
    }
}
