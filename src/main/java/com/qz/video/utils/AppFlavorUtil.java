package com.qz.video.utils;

/** Which app flavour this build is: "qz" here, "ys" for the youshou app. */
public class AppFlavorUtil {
    static final String FLAVOR = "qz";

    public static boolean isQzApp() {
        return "qz".equals(FLAVOR);
    }
}
