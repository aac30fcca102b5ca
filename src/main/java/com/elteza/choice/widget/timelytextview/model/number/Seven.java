package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Seven extends Figure {

    /**
     * 7: the top bar, then the slant; the last two curves rest at the foot. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.2f, 0.02f},
            {0.2f, 0.02f},
            {0.8f, 0.02f},
            {0.8f, 0.02f},
            {0.8f, 0.02f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f},
            {0.45f, 1.0f}
    };

    private static Seven INSTANCE = new Seven();

    protected Seven() {
        super(POINTS);
    }

    public static Seven getInstance() {
        return INSTANCE;
    }

}
