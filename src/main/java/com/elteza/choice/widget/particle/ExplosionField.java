/*
 * Overlay view that attach2Window adds over the whole activity window. explode() turns the
 * target's visible rectangle into 24 dots at its centre and runs an 800 ms animator whose progress
 * shrinks and fades the target, moves the dots outward and redraws the overlay. The dots and
 * progress fields are shared, so a new explode replaces the dots of one still running.
 */
package com.elteza.choice.widget.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.elteza.choice.listener.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爆炸效果: a transparent layer over the activity. explode() shrinks and fades a view while dots fly
 * out of its bounds, then calls the callback once.
 */
public class ExplosionField extends View {
    private static final int DOTS = 24;
    private static final long DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final List<ValueAnimator> explosions = new ArrayList<>();
    private final List<float[]> dots = new ArrayList<>();
    private final Callback callback;
    private float progress;

    private ExplosionField(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    public static ExplosionField attach2Window(Activity activity, Callback callback) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity, callback);
        // Added to the decor view with MATCH_PARENT, so it covers the whole window and draws above
        // the content.
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        int[] offset = new int[2];
        // The overlay's own screen position is subtracted so the dots land in this view's drawing
        // coordinates.
        getLocationOnScreen(offset);
        dots.clear();
        for (int i = 0; i < DOTS; i++) {
            // start x, start y, direction x, direction y
            double angle = random.nextDouble() * Math.PI * 2;
            dots.add(new float[]{r.exactCenterX() - offset[0], r.exactCenterY() - offset[1],
                    (float) Math.cos(angle) * (r.width() / 2f + 40), (float) Math.sin(angle) * (r.height() / 2f + 40)});
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // The target ends at scale 0 and alpha 0, and a cancelled one stays part-way;
                // nothing here restores it.
                view.setScaleX(1 - progress);
                view.setScaleY(1 - progress);
                view.setAlpha(1 - progress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(animation);
                dots.clear();
                invalidate();
                // A cancelled explosion still ends here but skips the callback.
                if (!canceled && callback != null) {
                    callback.call();
                }
            }
        });
        explosions.add(animator);
        animator.start();
    }

    public void clear() {
        // Iterates a copy because each cancel fires onAnimationEnd, which removes that animator
        // from explosions during the loop.
        for (ValueAnimator animator : new ArrayList<>(explosions)) {
            animator.cancel();
        }
        explosions.clear();
        dots.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(255, 109, 0));
        // Dots fade with progress, e.g. 0.5 gives alpha 127.
        paint.setAlpha((int) (255 * (1 - progress)));
        for (float[] dot : dots) {
            canvas.drawCircle(dot[0] + dot[2] * progress, dot[1] + dot[3] * progress, 6, paint);
        }
    }
}
