/*
 * A blank check: null, "" and "  " give false, " a " gives true.
 */
package com.belvodex.hmp_tools.util;

public class BaseStringUtil {
    /**
     * True when the string has at least one non-whitespace character.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
