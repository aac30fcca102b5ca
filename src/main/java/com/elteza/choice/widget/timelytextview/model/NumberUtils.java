/*
 * Maps an integer from -1 to 9 to the control-point array of the matching singleton figure, so a
 * caller can fetch start and end shapes by digit. Each case asks the figure class for its single
 * instance and returns that instance's array.
 */
package com.elteza.choice.widget.timelytextview.model;

import com.elteza.choice.widget.timelytextview.model.number.Eight;
import com.elteza.choice.widget.timelytextview.model.number.Five;
import com.elteza.choice.widget.timelytextview.model.number.Four;
import com.elteza.choice.widget.timelytextview.model.number.Nine;
import com.elteza.choice.widget.timelytextview.model.number.Null;
import com.elteza.choice.widget.timelytextview.model.number.One;
import com.elteza.choice.widget.timelytextview.model.number.Seven;
import com.elteza.choice.widget.timelytextview.model.number.Six;
import com.elteza.choice.widget.timelytextview.model.number.Three;
import com.elteza.choice.widget.timelytextview.model.number.Two;
import com.elteza.choice.widget.timelytextview.model.number.Zero;

import java.security.InvalidParameterException;

public class NumberUtils {
    /**
     * Figure.getControlPoints as shown returns the stored array, not a copy, so changing a
     * returned row changes that figure for every caller.
     */
    public static float[][] getControlPointsFor(int number) {
        switch (number) {
            // -1 equals Figure.NO_VALUE and selects the Null figure rather than a digit.
            case -1: {
                return Null.getInstance().getControlPoints();
            }
            case 0: {
                return Zero.getInstance().getControlPoints();
            }
            case 1: {
                return One.getInstance().getControlPoints();
            }
            case 2: {
                return Two.getInstance().getControlPoints();
            }
            case 3: {
                return Three.getInstance().getControlPoints();
            }
            case 4: {
                return Four.getInstance().getControlPoints();
            }
            case 5: {
                return Five.getInstance().getControlPoints();
            }
            case 6: {
                return Six.getInstance().getControlPoints();
            }
            case 7: {
                return Seven.getInstance().getControlPoints();
            }
            case 8: {
                return Eight.getInstance().getControlPoints();
            }
            case 9: {
                return Nine.getInstance().getControlPoints();
            }
        }
        // Any value outside -1 to 9, such as 10 or -2, ends here, so multi-digit numbers must be
        // split into digits before calling.
        throw new InvalidParameterException("Unsupported number requested");
    }
}
