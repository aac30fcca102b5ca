/*
 * View that strokes a digit shape whose points are fractions of its width and height. animate()
 * builds an ObjectAnimator on the controlPoints property with keyframes from the current points
 * through each requested digit; TimelyEvaluator blends them and every frame goes through
 * setControlPoints.
 */
package com.elteza.choice.widget.timelytextview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elteza.choice.widget.timelytextview.animation.TimelyEvaluator;
import com.elteza.choice.widget.timelytextview.model.NumberUtils;

/**
 * Draws a digit as four cubic curves through its 13 control points, and morphs between digits.
 */
public class TimelyView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[][] controlPoints = NumberUtils.getControlPointsFor(-1);

    public TimelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(63, 81, 181));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);
    }

    /**
     * An animator through the given digits, from the one shown now; the caller starts it.
     */
    public ObjectAnimator animate(int[] numbers) {
        Object[] values = new Object[numbers.length + 1];
        values[0] = controlPoints;
        for (int i = 0; i < numbers.length; i++) {
            values[i + 1] = NumberUtils.getControlPointsFor(numbers[i]);
        }
        // The property name must match getControlPoints and setControlPoints, which ObjectAnimator
        // finds by reflection.
        return ObjectAnimator.ofObject(this, "controlPoints", new TimelyEvaluator(), values);
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(float[][] controlPoints) {
        this.controlPoints = controlPoints;
        // Redrawing here is what makes each animation frame visible.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // Point 0 is only the starting position, never a control point.
        path.moveTo(controlPoints[0][0] * w, controlPoints[0][1] * h);
        // i takes 1, 4, 7 and 10 for 13 points; the i + 2 test skips an incomplete trailing group.
        for (int i = 1; i + 2 < controlPoints.length; i += 3) {
            path.cubicTo(controlPoints[i][0] * w, controlPoints[i][1] * h,
                    controlPoints[i + 1][0] * w, controlPoints[i + 1][1] * h,
                    controlPoints[i + 2][0] * w, controlPoints[i + 2][1] * h);
        }
        canvas.drawPath(path, paint);
    }
}
