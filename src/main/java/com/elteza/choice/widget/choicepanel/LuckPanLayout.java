/*
 * Layout that finds its wheel and go button after inflation, starts a self-reposting blink task
 * once attached, and paints 16 lights over its children. Each tick toggles which half is yellow
 * and reposts after the current delayTime, so a new delay applies from the next tick. rotate()
 * treats a disabled go button as busy; setStartBtnEnable(true) must be called before another spin
 * is accepted.
 */
package com.elteza.choice.widget.choicepanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elteza.choice.R;

/**
 * 转盘外框: holds the RotatePan and the go button, and draws a ring of lights on the wheel's rim that
 * blink every delayTime ms (fast while the wheel turns).
 */
public class LuckPanLayout extends RelativeLayout {
    private static final int LIGHTS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RotatePan rotatePan;
    private View goBtn;
    private AnimationEndListener animationEndListener;
    private int delayTime = 500;
    private boolean blink;

    private final Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            blink = !blink;
            invalidate();
            postDelayed(this, delayTime);
        }
    };

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rotatePan = (RotatePan) findViewById(R.id.rotatePan);
        // Looked up only once the children exist; rotate and setStartBtnEnable rely on both being
        // found.
        goBtn = findViewById(R.id.go);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(blinkTask, delayTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the lights appear on top of the wheel.
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Lights sit at 96% of the smaller half-size: a 500 by 600 layout gives cx 250, ring 240
        // and light radius 12.
        float ring = Math.min(cx, cy) * 0.96f;
        for (int i = 0; i < LIGHTS; i++) {
            double angle = Math.PI * 2 * i / LIGHTS;
            // Even and odd lights take opposite colours, and each blink swaps them.
            paint.setColor((i % 2 == 0) == blink ? Color.YELLOW : Color.WHITE);
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), ring / 20, paint);
        }
    }

    /**
     * Spins the wheel to sector pos (-1 for a random one); ignored while a spin is running.
     */
    public void rotate(int pos, int delayTime) {
        if (!goBtn.isEnabled()) {
            return;
        }
        setDelayTime(delayTime);
        setStartBtnEnable(false);
        rotatePan.startRotate(pos);
    }

    public void setStartBtnEnable(boolean enable) {
        goBtn.setEnabled(enable);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public AnimationEndListener getAnimationEndListener() {
        return animationEndListener;
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public interface AnimationEndListener {
        void endAnimation(int index);
    }
}
