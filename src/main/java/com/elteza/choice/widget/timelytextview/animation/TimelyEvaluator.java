/*
 * Linearly interpolates each x,y row of a point array between a start and an end array for an
 * animator, writing the result into one reused array.
 */
package com.elteza.choice.widget.timelytextview.animation;

import android.animation.TypeEvaluator;

public class TimelyEvaluator implements TypeEvaluator<float[][]> {
    private float[][] _cachedPoints = null;

    private void initCache(int size) {
        if (_cachedPoints == null || _cachedPoints.length != size) {
            // x, y
            _cachedPoints = new float[size][2];
        }
    }

    @Override
    public float[][] evaluate(float fraction, float[][] startValue,
                              float[][] endValue) {
        int pointsCount = startValue.length;

        // Each call overwrites the previous result because the array is reused. Example: x from
        // 0.2 to 0.6 at fraction 0.5 gives 0.4.
        initCache(pointsCount);
        for (int i = 0; i < pointsCount; i++) {
            _cachedPoints[i][0] = startValue[i][0] + (endValue[i][0] - startValue[i][0]) * fraction;
            _cachedPoints[i][1] = startValue[i][1] + (endValue[i][1] - startValue[i][1]) * fraction;
        }


        return _cachedPoints;
    }
}
