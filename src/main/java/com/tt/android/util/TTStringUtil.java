/*
 * String and date helpers; the dates use the default locale and time zone.
 */
package com.tt.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TTStringUtil {

    /** True for null or "". */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss (StringListAdapter parses it back with that pattern). */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** True when the string holds nothing but the digits 0-9; "" counts as numeric. */
    public static boolean isNumeric(String str) {
        // str must not be null; "-1" and "1.5" give false.
        return str.matches("[0-9]*");
    }
}
