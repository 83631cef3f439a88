/*
 * isValue rejects null, whitespace-only text and the literal "null". For example, "  " and "null"
 * both give false.
 */
package com.util;

public class StringsUtil {

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isValue(String str) {
        return !isStringEmpty(str) && !"null".equals(str);
    }
}
