/*
 * Single shared figure for 9, built from a fixed 13-point table; each point is the 6's point
 * turned about the centre, e.g. (0.75, 0.05) becomes (0.25, 0.95).
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Nine extends Figure {

    /**
     * 9: the 6 turned half round. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.25f, 0.95f},
            {0.55f, 0.95f},
            {0.8f, 0.65f},
            {0.8f, 0.35f},
            {0.8f, 0.1f},
            {0.65f, 0.0f},
            {0.5f, 0.0f},
            {0.3f, 0.0f},
            {0.2f, 0.15f},
            {0.2f, 0.32f},
            {0.2f, 0.55f},
            {0.45f, 0.65f},
            {0.78f, 0.42f}
    };

    /**
     * Declared after POINTS so the table exists when this initializer runs.
     */
    private static Nine INSTANCE = new Nine();

    protected Nine() {
        super(POINTS);
    }

    public static Nine getInstance() {
        return INSTANCE;
    }

}
