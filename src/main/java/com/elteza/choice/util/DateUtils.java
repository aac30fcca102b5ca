/*
 * Holds static helpers: degree-to-radian conversion, dp-to-pixel conversion with rounding, and a
 * calendar-day comparison of two dates.
 */
package com.elteza.choice.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static String CHINESE_DATE_PATTERN = "yyyy年MM月dd日 HH:mm:ss";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(CHINESE_DATE_PATTERN);
    private static float scale = 1.0f;
    private static boolean initialized = false;


    private static final int[] screenWidths = {3840, 2560, 1920, 1280, 960, 800, 480};
    private static final int[] screenHeights = {2160, 1536, 1080, 720, 540, 480, 320};

    public static double toRadians(double Degrees) {
        return Math.PI * Degrees / 180.0;
    }

    public static int dpToPx(Context context, float dp) {
        //int pxValue = DateUtils.dpToPx(context, dpValue) ->  此时 pxValue就是dpValue对应的像素值
        float scale = context.getResources().getDisplayMetrics().density;
        // The local scale hides the static field of the same name. Adding 0.5 before truncating
        // rounds positive values; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean isSameDay(Date date, Date aCurrentDate) {
        // A null date on either side counts as not the same day.
        if (aCurrentDate == null || date == null) {
            return false;
        }
        boolean isSameDay = true;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(aCurrentDate);
        Logger.log("isSameDay nowCalendar date: " + calendar2.get(Calendar.DAY_OF_MONTH));
        Logger.log("isSameDay dateCalendar date: " + calendar1.get(Calendar.DAY_OF_MONTH));

        // Compares year, month and day of month in the default time zone, so times within the same
        // calendar day match.
        if (calendar2.get(Calendar.YEAR) != calendar1.get(Calendar.YEAR) || calendar2.get(Calendar.MONTH) != calendar1.get(Calendar.MONTH) || calendar2.get(Calendar.DAY_OF_MONTH) != calendar1.get(Calendar.DAY_OF_MONTH)) {
            isSameDay = false;
        }

        return isSameDay;
    }


}
