/*
 * Single shared figure for 0 from a fixed 13-point table: four cubic quarters through the right,
 * bottom, left and top, with the last point equal to the first at (0.5, 0.0) so the oval closes.
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Zero extends Figure {

    /**
     * 0, drawn as an oval from the top, clockwise. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.5f, 0.0f},
            {0.693f, 0.0f},
            {0.85f, 0.225f},
            {0.85f, 0.5f},
            {0.85f, 0.775f},
            {0.693f, 1.0f},
            {0.5f, 1.0f},
            {0.307f, 1.0f},
            {0.15f, 0.775f},
            {0.15f, 0.5f},
            {0.15f, 0.225f},
            {0.307f, 0.0f},
            {0.5f, 0.0f}
    };

    /**
     * Declared after POINTS so the table is set.
     */
    private static Zero INSTANCE = new Zero();

    protected Zero() {
        super(POINTS);
    }

    public static Zero getInstance() {
        return INSTANCE;
    }

}
