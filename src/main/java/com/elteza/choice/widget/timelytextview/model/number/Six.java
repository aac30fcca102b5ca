package com.elteza.choice.widget.timelytextview.model.number;

import com.elteza.choice.widget.timelytextview.model.core.Figure;

public class Six extends Figure {

    /**
     * 6: down the left side from the top, then round the bowl. 13 entries, like the other digits.
     */
    private final static float[][] POINTS = {
            {0.75f, 0.05f},
            {0.45f, 0.05f},
            {0.2f, 0.35f},
            {0.2f, 0.65f},
            {0.2f, 0.9f},
            {0.35f, 1.0f},
            {0.5f, 1.0f},
            {0.7f, 1.0f},
            {0.8f, 0.85f},
            {0.8f, 0.68f},
            {0.8f, 0.45f},
            {0.55f, 0.35f},
            {0.22f, 0.58f}
    };

    private static Six INSTANCE = new Six();

    protected Six() {
        super(POINTS);
    }

    public static Six getInstance() {
        return INSTANCE;
    }

}
