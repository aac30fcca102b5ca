/*
 * Supplies the digit-four shape as one shared instance built from a static table of 13 x,y control
 * points.
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Four extends Figure {

    /**
     * Long runs of repeated rows keep the table at 13 rows, matching the other figures shown, so
     * an evaluator can pair rows one to one when morphing.
     */
    private final static float[][] POINTS = {
            {0.8563536f, 0.80662984f},
            {0.8563536f, 0.80662984f},
            {0.23756906f, 0.80662984f},
            {0.23756906f, 0.80662984f},
            {0.23756906f, 0.80662984f},
            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.80662984f},
            {0.71270716f, 0.80662984f},
            {0.71270716f, 0.80662984f},
            {0.71270716f, 0.98895025f},
            {0.71270716f, 0.98895025f},
    };

    private static Four INSTANCE = new Four();

    protected Four() {
        super(POINTS);
    }

    public static Four getInstance() {
        return INSTANCE;
    }

}
