package com.qz.video.utils;

/** Skin and feature switches that follow the app flavour: the main (qz) skin or the ys one. */
public class ThemeUtils {

    /** The youshou (green) skin. */
    public static boolean isYsTheme() {
        return "ys".equals(AppFlavorUtil.FLAVOR);
    }

    /** The qz (main) skin. */
    public static boolean isMainSkin() {
        return AppFlavorUtil.isQzApp();
    }

    /** The ys app's "mine" tab replaces the user center. */
    public static boolean isHomeMineEnabled() {
        return isYsTheme();
    }

    /** The ys app's simplified gift panel. */
    public static boolean isSimpleMode() {
        return isYsTheme();
    }

    /** The qz room flow: recharge dialog in the room, viewers stay on confirm. */
    public static boolean isNewVersion() {
        return isMainSkin();
    }

    public static boolean isGuideDisabled() {
        return isYsTheme();
    }

    public static boolean isAnchorExitAllowed() {
        return true;
    }

    public static boolean canShowVipDialog() {
        return isMainSkin();
    }

    /** Permissions once refused are not asked for again within two days. */
    public static boolean isRestrictedMode() {
        return isMainSkin();
    }
}
