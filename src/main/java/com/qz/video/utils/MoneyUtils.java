package com.qz.video.utils;

public class MoneyUtils {

    /** A whole amount from numeric text; 0 when there is none. */
    public static int toAmount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
