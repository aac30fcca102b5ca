/*
 * Single shared figure for 3 from a fixed 13-point table; the upper bow ends at (0.45, 0.48), the
 * end of the second curve, where the lower bow starts.
 */
package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Three extends Figure {

    /**
     * 3: two bows, the upper ending at the middle. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.25f, 0.15f},
            {0.35f, -0.05f},
            {0.8f, -0.05f},
            {0.75f, 0.25f},
            {0.72f, 0.42f},
            {0.55f, 0.47f},
            {0.45f, 0.48f},
            {0.7f, 0.48f},
            {0.85f, 0.6f},
            {0.8f, 0.78f},
            {0.75f, 1.02f},
            {0.35f, 1.05f},
            {0.22f, 0.85f}
    };

    /**
     * Declared after POINTS so the table exists when the figure is built.
     */
    private static Three INSTANCE = new Three();

    protected Three() {
        super(POINTS);
    }

    public static Three getInstance() {
        return INSTANCE;
    }

}
