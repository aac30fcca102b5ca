/*
 * Base for a shape held as a fixed control-point array, which derives a point count from that
 * array: 13 rows give (13 + 2) / 3 = 5.
 */
package com.elteza.choice.widget.timelytextview.model.core;

public abstract class Figure {

    public final static int NO_VALUE = -1;
    protected float[][] controlPoints = null;
    protected int pointsCount = NO_VALUE;

    protected Figure(float[][] controlPoints) {
        this.controlPoints = controlPoints;
        pointsCount = (controlPoints.length + 2) / 3;
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }

    public int getPointsCount() {
        return pointsCount;
    }
}
