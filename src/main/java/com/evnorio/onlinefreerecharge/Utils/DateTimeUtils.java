/*
 * Formats a millisecond timestamp with a date pattern by handing both to Comman.getDate.
 */
package com.evnorio.onlinefreerecharge.Utils;

public class DateTimeUtils {
    public static String getFormattedTime(long timeInMillis, String pattern) {
        return Comman.getDate(timeInMillis, pattern);
    }
}
