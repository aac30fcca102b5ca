/*
 * Supplies the digit-eight shape as a shared singleton of 13 x,y control points, mostly between 0
 * and 1.
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Eight extends Figure {

    /**
     * The first and last rows are equal, which closes the outline. With 13 rows the base class
     * counts (13 + 2) / 3 = 5 points.
     */
    private final static float[][] POINTS = {
            {0.55801105f, 0.53038675f},
            {0.24309392f, 0.5248619f},
            {0.24309392f, 0.10497238f},
            {0.55801105f, 0.10497238f},
            {0.8508287f, 0.10497238f},
            {0.8508287f, 0.53038675f},
            {0.55801105f, 0.53038675f},
            {0.24309392f, 0.53038675f},
            {0.19889502f, 0.98895025f},
            {0.55801105f, 0.98895025f},
            {0.8508287f, 0.98895025f},
            {0.8508287f, 0.53038675f},
            {0.55801105f, 0.53038675f},
    };

    private static Eight INSTANCE = new Eight();

    protected Eight() {
        super(POINTS);
    }

    public static Eight getInstance() {
        return INSTANCE;
    }

}
