/*
 * Formats a Date with the caller's SimpleDateFormat pattern under the China locale, and turns a
 * null date into an empty string.
 */
package com.quadevo.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * e.g. format "yyyy.MM.dd" gives "2017.03.01"; a null date gives "".
     */
    public static String dateToStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
