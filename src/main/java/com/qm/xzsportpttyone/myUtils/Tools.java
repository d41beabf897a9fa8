/*
 * Formats a millisecond timestamp, given as a string, into a two-digit hour, minute or second in
 * the default time zone; F_num strips one leading zero.
 */
package com.qm.xzsportpttyone.myUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * 毫秒时间戳对应的时(两位)
     */
    public static String getTime_HH(String millis) {
        return format("HH", millis);
    }

    public static String getTime_mm(String millis) {
        return format("mm", millis);
    }

    public static String getTime_ss(String millis) {
        return format("ss", millis);
    }

    private static String format(String pattern, String millis) {
        // A new SimpleDateFormat on each call means no formatter is shared; a non-numeric millis
        // makes parseLong throw NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 去掉开头的0："07" -> "7"，"00" -> "0"
     */
    public static String F_num(String num) {
        // Only one zero goes, so "007" becomes "07".
        return num.length() > 1 && num.startsWith("0") ? num.substring(1) : num;
    }
}
