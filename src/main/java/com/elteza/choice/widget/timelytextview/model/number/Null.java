/*
 * Single shared figure for the empty slot; from the third point on every entry repeats the dash's
 * end, so the later curves collapse to a point while a morph still pairs all 13 entries.
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Null extends Figure {

    /**
     * No digit: a short dash across the middle. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.3f, 0.5f},
            {0.3f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f},
            {0.7f, 0.5f}
    };

    /**
     * Declared after POINTS, which the constructor needs.
     */
    private static Null INSTANCE = new Null();

    protected Null() {
        super(POINTS);
    }

    public static Null getInstance() {
        return INSTANCE;
    }

}
