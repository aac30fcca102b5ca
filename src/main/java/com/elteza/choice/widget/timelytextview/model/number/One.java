package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class One extends Figure {

    /**
     * 1: the flag, then the stem; the last two curves rest at the foot. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.3f, 0.2f},
            {0.3f, 0.2f},
            {0.55f, 0.0f},
            {0.55f, 0.0f},
            {0.55f, 0.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f},
            {0.55f, 1.0f}
    };

    private static One INSTANCE = new One();

    protected One() {
        super(POINTS);
    }

    public static One getInstance() {
        return INSTANCE;
    }

}
