/*
 * Turns an SVG path data string into an android.graphics.Path by moving a cursor through the
 * string. parsePath resets the cursor, then reads a command letter and, for that command, reads
 * coordinate values until the next token is not a number, so one letter can cover several
 * coordinate groups. advanceToNextToken classifies the character under the cursor without
 * consuming it, consumeCommand and consumeValue then consume it, and mCurrentToken carries that
 * classification between the calls. Each value is multiplied by scale, passed through transformX
 * or transformY, and, for relative commands, offset by mCurrentPoint, which tracks the pen
 * position between segments.
 */
package com.elteza.choice.widget.pathview;

import android.graphics.Path;
import android.graphics.PointF;

import java.text.ParseException;

class SvgPathParser {

    private static final int TOKEN_ABSOLUTE_COMMAND = 1;

    private static final int TOKEN_RELATIVE_COMMAND = 2;

    private static final int TOKEN_VALUE = 3;

    private static final int TOKEN_EOF = 4;

    private int mCurrentToken;

    private float scale = 1;

    private PointF mCurrentPoint = new PointF();

    private String mPathString;

    private int mIndex;

    private int mLength;

    /**
     * Skips any character that is not a letter, digit, '.' or '-', so spaces, commas and '+' act
     * as separators. Stops with mIndex on the first character of the next token without moving
     * past it, and returns TOKEN_EOF once the string is exhausted.
     */
    private int advanceToNextToken() {
        while (mIndex < mLength) {
            char c = mPathString.charAt(mIndex);
            if ('a' <= c && c <= 'z') {
                mCurrentToken = TOKEN_RELATIVE_COMMAND;
                return TOKEN_RELATIVE_COMMAND;
            } else if ('A' <= c && c <= 'Z') {
                mCurrentToken = TOKEN_ABSOLUTE_COMMAND;
                return TOKEN_ABSOLUTE_COMMAND;
            } else if ('0' <= c && c <= '9' || c == '.' || c == '-') {
                mCurrentToken = TOKEN_VALUE;
                return TOKEN_VALUE;
            }
            mIndex++;
        }
        mCurrentToken = TOKEN_EOF;
        return TOKEN_EOF;
    }

    /**
     * The x and y are read as two consecutive values. For a relative point, mCurrentPoint is added
     * after scaling and transforming, so with scale 2 and current point (5, 5) the input "1 1"
     * becomes (7, 7).
     */
    private void consumeAndTransformPoint(PointF p, boolean isRelative) throws ParseException {
        p.x = transformX(consumeValue());
        p.y = transformY(consumeValue());
        if (isRelative) {
            p.x += mCurrentPoint.x;
            p.y += mCurrentPoint.y;
        }
    }

    private char consumeCommand() throws ParseException {
        advanceToNextToken();
        if (mCurrentToken != TOKEN_RELATIVE_COMMAND && mCurrentToken != TOKEN_ABSOLUTE_COMMAND) {
            throw new ParseException("Expected command", mIndex);
        }
        // Returns the letter and steps past it, leaving mIndex on whatever follows.
        return mPathString.charAt(mIndex++);
    }

    private float consumeValue() throws ParseException {
        advanceToNextToken();
        if (mCurrentToken != TOKEN_VALUE) {
            throw new ParseException("Expected value", mIndex);
        }
        int start = mIndex;
        int end = mIndex;
        boolean firstChar = true;
        boolean hasDot = false;
        // A number runs until a character breaks the pattern: '-' is accepted only as the first
        // character and only one '.' is allowed. So "10-5" yields 10 and then -5, and "1.5.2"
        // yields 1.5 and then .2 on the next call.
        while (end < mLength) {
            char c = mPathString.charAt(end);
            if (('0' <= c && c <= '9')
                    || (c == '.' && (!hasDot))
                    || (c == '-' && firstChar)) {
                firstChar = false;
                if (c == '.') {
                    hasDot = true;
                }
                end++;
                continue;
            }
            break;
        }

        if (end == start) {
            throw new ParseException("Expected value", mIndex);
        }
        String subStr = mPathString.substring(start, end);
        try {
            float retVal = Float.parseFloat(subStr);
            // mIndex moves past the number only once parsing succeeds, so a thrown ParseException
            // reports the position where the number began.
            mIndex = end;
            return retVal * scale;
        } catch (NumberFormatException nfe) {
            throw new ParseException("Invalid float value '" + subStr + "'.", mIndex);
        }
    }

    public Path parsePath(String mPathString) throws ParseException {
        // NaN marks that no pen position exists yet at the start of each parse.
        this.mCurrentPoint.set(Float.NaN, Float.NaN);
        this.mPathString = mPathString;
        this.mIndex = 0;
        this.mLength = this.mPathString.length();
        PointF p1 = new PointF(), p2 = new PointF(), p3 = new PointF();
        Path mPath = new Path();
        mPath.setFillType(Path.FillType.WINDING);
        while (mIndex < mLength) {
            char command = consumeCommand();
            // This must be read right after consumeCommand, since every later advanceToNextToken
            // call overwrites mCurrentToken.
            boolean isRelative = mCurrentToken == TOKEN_RELATIVE_COMMAND;
            switch (command) {
                case 'M':
                case 'm':
                    boolean first = true;
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        // Before any point exists mCurrentPoint is NaN, so a leading relative 'm'
                        // is treated as absolute; "m10 20" at the start moves to (10, 20).
                        consumeAndTransformPoint(p1, isRelative && !Float.isNaN(this.mCurrentPoint.x));
                        // the first coordinate pair of a move command starts a subpath, and each
                        // later pair is a line to it
                        if (first) {
                            mPath.moveTo(p1.x, p1.y);
                            first = false;
                        }
                        mPath.lineTo(p1.x, p1.y);
                        mCurrentPoint.set(p1);
                    }
                    break;
                case 'L':
                case 'l':
                    if (mCurrentPoint.x == Float.NaN) {
                        throw new ParseException("Relative commands require current point", this.mIndex);
                    }
                    // Each pair in one run is offset from the end of the one before.
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        consumeAndTransformPoint(p1, isRelative);
                        mPath.lineTo(p1.x, p1.y);
                        mCurrentPoint.set(p1);
                    }
                    break;
                case 'H':
                case 'h':
                    if (mCurrentPoint.x == Float.NaN) {
                        throw new ParseException("Relative commands require current point", this.mIndex);
                    }
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        float x = transformX(consumeValue());
                        if (isRelative) {
                            x += mCurrentPoint.x;
                        }
                        // Only x changes; the line keeps the current y.
                        mPath.lineTo(x, mCurrentPoint.y);
                        mCurrentPoint.x = x;
                    }
                    break;
                case 'V':
                case 'v':
                    if (mCurrentPoint.x == Float.NaN) {
                        throw new ParseException("Relative commands require current point", this.mIndex);
                    }
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        float y = transformY(consumeValue());
                        if (isRelative) {
                            y += mCurrentPoint.y;
                        }
                        mPath.lineTo(mCurrentPoint.x, y);
                        mCurrentPoint.y = y;
                    }
                    break;
                case 'Q':
                case 'q':
                    if (this.mCurrentPoint.x == Float.NaN) {
                        throw new ParseException("Relative commands require current point", this.mIndex);
                    }
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        // mCurrentPoint is updated only after both points are read, so in relative
                        // form the control point and the end point are both offsets from the
                        // segment's start.
                        consumeAndTransformPoint(p1, isRelative);
                        consumeAndTransformPoint(p2, isRelative);
                        mPath.quadTo(p1.x, p1.y, p2.x, p2.y);
                        mCurrentPoint.set(p2);
                    }
                    break;
                case 'C':
                case 'c':
                    if (this.mCurrentPoint.x == Float.NaN) {
                        throw new ParseException("Relative commands require current point", this.mIndex);
                    }
                    while (advanceToNextToken() == TOKEN_VALUE) {
                        consumeAndTransformPoint(p1, isRelative);
                        consumeAndTransformPoint(p2, isRelative);
                        consumeAndTransformPoint(p3, isRelative);
                        mPath.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                        mCurrentPoint.set(p3);
                    }
                    break;
                case 'Z':
                case 'z':
                    // Closing leaves mCurrentPoint unchanged, so a later relative command is
                    // offset from the last coordinate read before 'z'.
                    mPath.close();
                    break;
            }
        }
        return mPath;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Identity hooks applied to each scaled value before any relative offset; a subclass can
     * override them to remap coordinates.
     */
    protected float transformY(float y) {
        return y;
    }

    protected float transformX(float x) {
        return x;
    }
}
