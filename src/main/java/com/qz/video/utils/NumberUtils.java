package com.qz.video.utils;

public class NumberUtils {

    /** The int in [value], or [defValue] when it holds none. */
    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Splits a phone token such as "86_13800000000" into area code and number. */
    public static String[] splitPhone(String token) {
        return token == null ? new String[0] : token.split("_");
    }
}
